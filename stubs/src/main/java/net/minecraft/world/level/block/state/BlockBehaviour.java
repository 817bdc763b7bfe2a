// Stand-in for Minecraft's BlockBehaviour: block properties and the behaviour a BlockState forwards to.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final float destroyTime;

    protected BlockBehaviour(Properties properties) { this.destroyTime = properties.destroyTime; }

    /** Replacing a block removes its entity unless the new state is of the same block. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) { level.removeBlockEntity(pos); }
    }

    /** A positive figure from the hardness: the share of the block mined per tick. */
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        return destroyTime <= 0 ? 1 : 1 / destroyTime / 30;
    }

    /**
     * Minecraft's default is PASS_TO_DEFAULT_BLOCK_INTERACTION, not SUCCESS.
     */
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.SUCCESS;
    }

    public static class Properties {
        private float destroyTime;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties sound(SoundType sound) { return this; }
        public Properties noOcclusion() { return this; }
    }
}
