// Stand-in for Minecraft's block loot provider: a table for each known block, which must have one.
package net.minecraft.data.loot.packs;

import java.util.*;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class VanillaBlockLoot implements LootTableSubProvider {
    private final Map<Block, JsonObject> tables = new HashMap<>();

    public VanillaBlockLoot(HolderLookup.Provider registries) {
    }

    /**
     * Adds no tables; Minecraft's adds one for each vanilla block.
     */
    protected void generate() {
    }

    /**
     * Lists only blocks given a table, so the missing-table check never fires; Minecraft's lists
     * every registered block.
     */
    protected Iterable<Block> getKnownBlocks() { return tables.keySet(); }

    /** One roll of the block's own item, if it survives an explosion. */
    protected void dropSelf(Block block) {
        tables.put(block, JsonParser.parseString("""
                {"type": "minecraft:block", "pools": [{"rolls": 1.0, "entries": [{"type": "minecraft:item", "name": "%s"}],
                "conditions": [{"condition": "minecraft:survives_explosion"}]}]}""".formatted(Registry.of(Registries.ITEM).getKey(block.asItem()))).getAsJsonObject());
    }

    @Override
    public void generate(BiConsumer<ResourceLocation, JsonObject> output) {
        generate();
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = Registry.of(Registries.BLOCK).getKey(block);
            if (!tables.containsKey(block)) { throw new IllegalStateException("Missing loot table for block " + id); }
            output.accept(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()), tables.get(block));
        }
    }
}
