// Stand-in for Minecraft's SingleFile sprite source.
package net.minecraft.client.renderer.texture.atlas.sources;

import java.util.Optional;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.resources.ResourceLocation;

/**
 * Loads no sprite, unlike Minecraft's.
 */
public record SingleFile(ResourceLocation resourceId, Optional<ResourceLocation> spriteId) implements SpriteSource {
}
