// Stand-in for Minecraft's ShapedRecipeBuilder.
package net.minecraft.data.recipes;

import com.google.gson.*;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * The criterion is ignored here, though Minecraft's builder keeps it and requires one.
 */
public class ShapedRecipeBuilder implements RecipeBuilder {
    private final Item result;
    private final JsonObject json = new JsonObject();
    private final JsonArray pattern = new JsonArray();
    private final JsonObject key = new JsonObject();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.result = result.asItem();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.name().toLowerCase());
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    public ShapedRecipeBuilder pattern(String row) {
        pattern.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(char symbol, TagKey<Item> tag) {
        JsonObject entry = new JsonObject();
        entry.addProperty("tag", tag.location().toString());
        key.add(String.valueOf(symbol), entry);
        return this;
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        JsonObject entry = new JsonObject();
        entry.addProperty("item", Registry.of(Registries.ITEM).getKey(item.asItem()).toString());
        key.add(String.valueOf(symbol), entry);
        return this;
    }

    public ShapedRecipeBuilder group(String group) {
        json.addProperty("group", group);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion criterion) { return this; }
    @Override
    public Item getResult() { return result; }

    @Override
    public JsonObject toJson() {
        // No result entry is written, and no pattern symbol is checked against the key;
        // Minecraft's builder does both.
        json.add("key", key);
        json.add("pattern", pattern);
        return json;
    }
}
