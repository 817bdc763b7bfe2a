// Stand-in for Minecraft's LootTableSubProvider: hands each table, as JSON, to the output.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceLocation, JsonObject> output);
}
