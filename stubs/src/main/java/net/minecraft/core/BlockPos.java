// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int getX, int getY, int getZ) {
    /**
     * Writes three ints; Minecraft's packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, pos) -> buf.writeInt(pos.getX).writeInt(pos.getY).writeInt(pos.getZ),
            buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));

    public double distToCenterSqr(Vec3 v) {
        double dx = getX + 0.5 - v.x(), dy = getY + 0.5 - v.y(), dz = getZ + 0.5 - v.z();
        return dx * dx + dy * dy + dz * dz;
    }
}
