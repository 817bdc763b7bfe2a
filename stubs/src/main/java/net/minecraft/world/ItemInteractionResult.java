// Stand-in for Minecraft's ItemInteractionResult.
package net.minecraft.world;

public enum ItemInteractionResult { SUCCESS, CONSUME, FAIL }
