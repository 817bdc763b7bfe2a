package org.seldaza.polaristrading;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;

import org.seldaza.polaristrading.blocks.ShopBlock;

/** The one client boot the tests share, with its players and helpers to act as they would. */
final class TestGame {
    static final MinecraftServer SERVER;
    static final Level LEVEL;
    static final Minecraft MC;
    /** The first to join, so also the local player. */
    static final ServerPlayer OWNER;
    static final ServerPlayer BUYER;
    /** Op level 4. */
    static final ServerPlayer OP;
    /**
     * Only grows, so no two calls return the same position.
     */
    private static int nextX;

    static {
        try {
            // Wrapped because a static initializer can't throw a checked exception.
            SERVER = StandInLoader.boot(Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        LEVEL = SERVER.overworld();
        MC = Minecraft.getInstance();
        // Must join first, so it becomes the local player.
        OWNER = SERVER.getPlayerList().join("Owner", 0);
        BUYER = SERVER.getPlayerList().join("Buyer", 0);
        OP = SERVER.getPlayerList().join("Op", 4);
    }

    private TestGame() {
    }

    /** A position no other test uses. */
    static synchronized BlockPos freshPos() {
        // Steps of 16 in x put each test in its own chunk; synchronized so parallel tests never
        // share a position.
        return new BlockPos(nextX += 16, 64, 0);
    }

    static void hold(Player player, ItemLike item, int count) {
        // Count 0 gives the empty stack rather than a zero-count stack.
        player.setItemInHand(InteractionHand.MAIN_HAND, count == 0 ? ItemStack.EMPTY : new ItemStack(item, count));
    }

    /** The player, standing beside it and looking north, places an oak shop at the position. */
    static ShopBlock.ShopBlockEntity place(ServerPlayer player, BlockPos pos) {
        // One block south at the block centre, with yaw 180 facing north, so the shop faces south
        // toward the player.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 1.5);
        player.setYRot(180);
        hold(player, ShopBlock.SHOP_BLOCK_ITEM_OAK.get(), 1);
        ((BlockItem) ShopBlock.SHOP_BLOCK_ITEM_OAK.get()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hit(pos)));
        return (ShopBlock.ShopBlockEntity) LEVEL.getBlockEntity(pos);
    }

    /** Right-click on the block with the main hand, as the game forwards it to the block's state. */
    static ItemInteractionResult rightClick(Player player, BlockPos pos) {
        return player.level().getBlockState(pos).useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND, hit(pos));
    }

    static BlockHitResult hit(BlockPos pos) {
        // Hits the centre of the top face, pointing up.
        return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
    }
}
