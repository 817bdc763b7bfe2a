// Stand-in for Minecraft's Item: its id comes from the item registry.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
    @Override
    public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public String getDescriptionId() {
        ResourceLocation id = Registry.of(Registries.ITEM).getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        /**
         * Ignored here, while in the game it stops the item from being repaired.
         */
        public Properties setNoRepair() { return this; }
    }
}
