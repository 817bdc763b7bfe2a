// Stand-in for Minecraft's BlockPlaceContext: the stand-in places at the hit position itself.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    /**
     * The hand is dropped here, while the game's context keeps it for getHand.
     */
    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public Player getPlayer() { return player; }
    public Level getLevel() { return player.level(); }
    public ItemStack getItemInHand() { return stack; }
    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public Direction getHorizontalDirection() { return player.getDirection(); }
}
