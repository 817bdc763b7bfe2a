// Stand-in for Minecraft's Blocks: only air, what an empty position holds.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(Block.Properties.of());
}
