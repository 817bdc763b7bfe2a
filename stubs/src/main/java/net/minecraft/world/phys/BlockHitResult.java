// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.pos = pos;
        this.direction = direction;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
    @Override
    public Type getType() { return Type.BLOCK; }
}
