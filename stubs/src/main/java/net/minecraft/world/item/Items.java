// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item OAK_LOG = register("oak_log");
    public static final Item OAK_WOOD = register("oak_wood");
    public static final Item STICK = register("stick");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item REDSTONE = register("redstone");

    /**
     * Minecraft makes OAK_LOG and OAK_WOOD BlockItems.
     */
    private static Item register(String name) {
        return Registry.of(Registries.ITEM).register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(new Item.Properties()));
    }
}
