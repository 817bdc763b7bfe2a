// Stand-in for NeoForge's ItemModelBuilder: parent, textures and display transforms.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Writes only parent, textures and display; NeoForge's builder also takes elements, ambient
 * occlusion, gui light and overrides.
 */
public class ItemModelBuilder {
    private final ExistingFileHelper helper;
    private final JsonObject json = new JsonObject();
    private final JsonObject textures = new JsonObject();
    private final JsonObject display = new JsonObject();

    public ItemModelBuilder(ResourceLocation parent, ExistingFileHelper helper) {
        this.helper = helper;
        json.addProperty("parent", helper.require(parent, "models", ".json").toString());
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.addProperty(key, helper.require(texture, "textures", ".png").toString());
        return this;
    }

    public TransformsBuilder transforms() { return new TransformsBuilder(); }

    public JsonObject toJson() {
        if (textures.size() > 0) { json.add("textures", textures); }
        if (display.size() > 0) { json.add("display", display); }
        return json;
    }

    private static JsonArray vector(float x, float y, float z) {
        JsonArray array = new JsonArray();
        array.add(x);
        array.add(y);
        array.add(z);
        return array;
    }

    public class TransformsBuilder {
        public TransformVecBuilder transform(ItemDisplayContext context) {
            JsonObject transform = new JsonObject();
            display.add(context.getSerializedName(), transform);
            return new TransformVecBuilder(transform);
        }

        /**
         * Has no translation setter, unlike NeoForge's, which offers one beside rotation and
         * scale.
         */
        public class TransformVecBuilder {
            private final JsonObject transform;

            private TransformVecBuilder(JsonObject transform) { this.transform = transform; }

            public TransformVecBuilder rotation(float x, float y, float z) {
                transform.add("rotation", vector(x, y, z));
                return this;
            }

            public TransformVecBuilder scale(float scale) {
                transform.add("scale", vector(scale, scale, scale));
                return this;
            }

            public TransformsBuilder end() { return TransformsBuilder.this; }
        }
    }
}
