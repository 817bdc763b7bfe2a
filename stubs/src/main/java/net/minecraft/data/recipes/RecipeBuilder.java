// Stand-in for Minecraft's RecipeBuilder: saved without an id, a recipe takes its result item's id.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public interface RecipeBuilder {
    Item getResult();

    JsonObject toJson();

    default void save(RecipeOutput output) { save(output, Registry.of(Registries.ITEM).getKey(getResult())); }

    default void save(RecipeOutput output, ResourceLocation id) {
        JsonObject json = toJson();
        JsonObject result = new JsonObject();
        // Count is always 1; Minecraft's builders write their own count.
        result.addProperty("count", 1);
        result.addProperty("id", Registry.of(Registries.ITEM).getKey(getResult()).toString());
        json.add("result", result);
        output.accept(id, json);
    }
}
