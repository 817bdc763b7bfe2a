/*
 * Checks that a shop's state survives saving and loading into a new block entity. It also checks
 * that the client copy of a shop matches the server copy after edits through the menu and the cost
 * setters. fields flattens the compared state into strings, so one list comparison covers the
 * markers, costs, owner, edit flag and three sample storage slots.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;

class SaveAndSyncTest {
    /** Everything a shop holds, as text. */
    static List<String> fields(ShopBlock.ShopBlockEntity shop) {
        return List.of(shop.getCostItem().toString(), shop.getDisplayItem().toString(), "" + shop.getLeftCost(), "" + shop.getRightCost(),
                "" + shop.getUUID(), "" + shop.isCanCost(), shop.getLeftItemHandler().getStackInSlot(3).toString(),
                shop.getRightItemHandler().getStackInSlot(0).toString(), shop.getRightItemHandler().getStackInSlot(44).toString());
    }

    @Test
    void savingAndLoadingKeepsEveryField() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = TradeTest.pricedShop(pos);
        shop.getLeftItemHandler().setStackInSlot(3, new ItemStack(Items.STICK, 12));
        shop.getRightItemHandler().setStackInSlot(0, ItemStack.EMPTY);
        shop.getRightItemHandler().setStackInSlot(44, new ItemStack(Items.REDSTONE, 1));
        shop.setAdmin();
        CompoundTag tag = shop.saveWithoutMetadata(LEVEL.registryAccess());
        // A new block entity at the same position and state receives the saved tag.
        ShopBlock.ShopBlockEntity loaded = new ShopBlock.ShopBlockEntity(pos, LEVEL.getBlockState(pos));
        loaded.loadWithComponents(tag, LEVEL.registryAccess());
        assertEquals(fields(shop), fields(loaded));
        shop.setEdit(true);
        loaded.loadWithComponents(shop.saveWithoutMetadata(LEVEL.registryAccess()), LEVEL.registryAccess());
        // The edit flag is saved too: the reloaded shop reports isCanCost false.
        assertEquals("false", fields(loaded).get(5));
        // An empty tag leaves every field as it was, so the loaded shop still matches the source.
        loaded.loadWithComponents(new CompoundTag(), LEVEL.registryAccess());
        assertEquals(fields(shop), fields(loaded));
    }

    @Test
    void theClientShopFollowsTheServerShop() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        // MC.level is the client world, so this is the client's own copy of the shop.
        ShopBlock.ShopBlockEntity client = (ShopBlock.ShopBlockEntity) MC.level.getBlockEntity(pos);
        ShopBlock.ShopContainer menu = EditMenuTest.open(pos);
        menu.setCarried(new ItemStack(Items.IRON_INGOT, 3));
        menu.clicked(60, 0, ClickType.PICKUP, OWNER);
        menu.setCarried(new ItemStack(Items.REDSTONE, 30));
        menu.clicked(61, 0, ClickType.PICKUP, OWNER);
        // The 30 redstone are still carried after the marker click, so this click places them in
        // right slot 0.
        menu.clicked(15, 0, ClickType.PICKUP, OWNER);
        shop.setLeftCost(5);
        shop.setRightCost(6);
        // The comparison runs after closing, so the client copy must also show that edit mode has
        // ended.
        OWNER.closeContainer();
        assertEquals("30 minecraft:redstone", client.getRightItemHandler().getStackInSlot(0).toString());
        assertEquals(fields(shop), fields(client));
    }
}
