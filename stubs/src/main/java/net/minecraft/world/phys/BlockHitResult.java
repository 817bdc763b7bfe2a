// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    /**
     * Keeps only pos, unlike the game's.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
    @Override
    public Type getType() { return Type.BLOCK; }
}
