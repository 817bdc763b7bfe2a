// Stand-in for NeoForge's ItemModelProvider: writes assets/<modid>/models/item/<name>.json.
package net.neoforged.neoforge.client.model.generators;

import java.io.IOException;
import java.util.*;

import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ExistingFileHelper helper;
    private final Map<String, ItemModelBuilder> models = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper helper) {
        this.output = output;
        this.modid = modid;
        this.helper = helper;
    }

    protected abstract void registerModels();

    @Override
    public void run() throws IOException {
        registerModels();
        for (Map.Entry<String, ItemModelBuilder> model : models.entrySet()) {
            // Always writes under models/item/; NeoForge's provider keeps a name that already has
            // a folder.
            DataProvider.saveStable(model.getValue().toJson(),
                    output.getOutputFolder().resolve("assets/" + modid + "/models/item/" + model.getKey() + ".json"));
        }
    }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        ItemModelBuilder builder = new ItemModelBuilder(parent, helper);
        // A repeated name replaces the earlier builder; NeoForge's provider reuses the existing
        // one.
        models.put(name, builder);
        return builder;
    }

    public ItemModelBuilder singleTexture(String name, ResourceLocation parent, String textureKey, ResourceLocation texture) {
        return withExistingParent(name, parent).texture(textureKey, texture);
    }
}
