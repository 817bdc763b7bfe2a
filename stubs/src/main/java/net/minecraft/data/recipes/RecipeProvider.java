// Stand-in for Minecraft's RecipeProvider: writes data/<ns>/recipe/<name>.json.
package net.minecraft.data.recipes;

import java.io.*;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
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
        try {
            buildRecipes((id, json) -> {
                try {
                    DataProvider.saveStable(json, output.getOutputFolder().resolve("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }
}
