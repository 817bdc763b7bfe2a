/*
 * Checks placing a shop with the oak block item, who may mine it, and what happens to its stock
 * when the block turns or breaks. drops collects item entities within one block of the shop's
 * centre. Each test uses its own fresh position, so it sees only its own drops.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.items.ToolItem;

class PlaceAndMineTest {
    @Test
    void placingFacesThePlacerAndMakesItTheOwner() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        // The placer stands south of the block, looking north, and the shop ends up facing south,
        // toward the placer.
        assertEquals(Direction.SOUTH, LEVEL.getBlockState(pos).getValue(ShopBlock.FACING));
        assertEquals(OWNER.getUUID(), shop.getUUID());
        // Placing used up the single block item held.
        assertTrue(OWNER.getMainHandItem().isEmpty());
    }

    @Test
    void onlyTheOwnerWithTheToolOrACreativePlayerMinesAnOwnedShop() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        BlockState state = LEVEL.getBlockState(pos);
        hold(BUYER, ToolItem.TOOL_ITEM.get(), 1);
        // Zero destroy progress means this player cannot break the block: a non-owner gets zero
        // even with the tool, and the owner gets zero with a stick.
        assertEquals(0, state.getDestroyProgress(BUYER, LEVEL, pos));
        hold(OWNER, Items.STICK, 1);
        assertEquals(0, state.getDestroyProgress(OWNER, LEVEL, pos));
        hold(OWNER, ToolItem.TOOL_ITEM.get(), 1);
        assertTrue(state.getDestroyProgress(OWNER, LEVEL, pos) > 0);
        // Creative building lets a non-owner mine the shop; the flag is reset afterwards so later
        // tests see a survival buyer.
        BUYER.getAbilities().instabuild = true;
        assertTrue(state.getDestroyProgress(BUYER, LEVEL, pos) > 0);
        BUYER.getAbilities().instabuild = false;
        // With no owner set, any player may mine the shop.
        shop.setUUID(null);
        assertTrue(state.getDestroyProgress(BUYER, LEVEL, pos) > 0);
    }

    @Test
    void turningKeepsTheStockAndBreakingDropsIt() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        shop.getLeftItemHandler().setStackInSlot(0, new ItemStack(Items.IRON_INGOT, 5));
        shop.getRightItemHandler().setStackInSlot(7, new ItemStack(Items.REDSTONE, 10));
        // Changing only the facing, with flag 3, keeps the same block entity and drops nothing.
        LEVEL.setBlock(pos, LEVEL.getBlockState(pos).setValue(ShopBlock.FACING, Direction.EAST), 3);
        assertSame(shop, LEVEL.getBlockEntity(pos));
        assertEquals(List.of(), drops(pos));
        LEVEL.destroyBlock(pos, false);
        // Breaking without the block's own drop spills the left contents, then the right contents,
        // in that order.
        assertEquals(List.of("5 minecraft:iron_ingot", "10 minecraft:redstone"), drops(pos));
    }

    private static List<String> drops(BlockPos pos) {
        // A squared distance under 1 keeps only item entities within one block of the shop's
        // centre.
        return LEVEL.getEntities().stream().filter(e -> e instanceof ItemEntity && e.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 1)
                .map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }
}
