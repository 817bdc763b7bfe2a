// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import com.google.gson.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.*;

public record Ingredient(List<Item> items) {
    public static Ingredient of(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.map(ItemStack::getItem).toList());
    }

    public JsonArray toJson() {
        JsonArray json = new JsonArray();
        for (Item item : items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", Registry.of(Registries.ITEM).getKey(item).toString());
            json.add(entry);
        }
        return json;
    }
}
