// Stand-in for NeoForge's common tags: the two the mod's recipes name.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Tags {
    public static class Items {
        public static final TagKey<Item> GLASS_PANES = new TagKey<>(ResourceLocation.fromNamespaceAndPath("c", "glass_panes"));
        public static final TagKey<Item> CHESTS_WOODEN = new TagKey<>(ResourceLocation.fromNamespaceAndPath("c", "chests/wooden"));
    }
}
