// Stand-in for NeoForge's VanillaGuiLayers: the layers the stand-in frame draws.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
    public static final ResourceLocation CAMERA_OVERLAYS = ResourceLocation.fromNamespaceAndPath("minecraft", "camera_overlays");
    public static final ResourceLocation CROSSHAIR = ResourceLocation.fromNamespaceAndPath("minecraft", "crosshair");
}
