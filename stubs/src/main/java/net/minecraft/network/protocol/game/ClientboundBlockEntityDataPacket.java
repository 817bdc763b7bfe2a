// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: a block entity's update tag.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Carries no block entity type, unlike Minecraft's packet.
 */
public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag getTag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity entity) {
        return new ClientboundBlockEntityDataPacket(entity.getBlockPos(), entity.getUpdateTag(entity.getLevel().registryAccess()));
    }
}
