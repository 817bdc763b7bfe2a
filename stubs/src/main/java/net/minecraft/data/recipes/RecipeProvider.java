// Stand-in for Minecraft's RecipeProvider: writes data/<ns>/recipe/<name>.json.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    protected static Criterion has(ItemLike item) { return new Criterion(item); }

    @Override
    public void run() throws IOException {
        Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();
        // A repeated id overwrites the earlier recipe; Minecraft's throws on a duplicate recipe
        // id.
        buildRecipes(recipes::put);
        for (Map.Entry<ResourceLocation, JsonObject> recipe : recipes.entrySet()) {
            ResourceLocation id = recipe.getKey();
            // Writes no unlock advancements, unlike Minecraft's, which saves one for each recipe.
            DataProvider.saveStable(recipe.getValue(), output.getOutputFolder().resolve("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json"));
        }
    }
}
