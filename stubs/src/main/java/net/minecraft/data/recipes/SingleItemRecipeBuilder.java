// Stand-in for Minecraft's SingleItemRecipeBuilder: stonecutting.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SingleItemRecipeBuilder implements RecipeBuilder {
    private final Ingredient ingredient;
    private final Item result;

    private SingleItemRecipeBuilder(Ingredient ingredient, ItemLike result) {
        this.ingredient = ingredient;
        this.result = result.asItem();
    }

    /**
     * The category is dropped, and the JSON built below holds no result or count; Minecraft's
     * builder keeps all three.
     */
    public static SingleItemRecipeBuilder stonecutting(Ingredient ingredient, RecipeCategory category, ItemLike result) {
        return new SingleItemRecipeBuilder(ingredient, result);
    }

    public SingleItemRecipeBuilder unlockedBy(String name, Criterion criterion) { return this; }
    @Override
    public Item getResult() { return result; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:stonecutting");
        json.add("ingredient", ingredient.toJson());
        return json;
    }
}
