/*
 * Exercises the shop's edit menu on the server side: opening it with the shop tool, its slot
 * layout, its two marker slots, and shift-click transfers. The static open helper is shared with
 * other test classes, and it clears the owner's inventory, so callers must set up the owner's
 * items after calling it. Each test closes the container at its end, because OWNER is shared by
 * all test classes.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;
import static org.seldaza.polaristrading.TestGame.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.client.blocks.ShopBlockClient;
import org.seldaza.polaristrading.items.ToolItem;

class EditMenuTest {
    /** Owner opens the edit menu of the shop at the position with the shop tool. */
    static ShopBlock.ShopContainer open(BlockPos pos) {
        // Clearing first leaves the tool as the only item, so later shift-click destinations start
        // from an otherwise empty inventory.
        OWNER.getInventory().clearContent();
        hold(OWNER, ToolItem.TOOL_ITEM.get(), 1);
        assertEquals(ItemInteractionResult.CONSUME, rightClick(OWNER, pos));
        // Returns the server player's menu; the client screen holds a separate menu instance for
        // the same shop.
        return (ShopBlock.ShopContainer) OWNER.containerMenu;
    }

    @Test
    void theOwnerOpensTheMenuInEditModeAndClosingEndsIt() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = TradeTest.pricedShop(pos);
        hold(BUYER, ToolItem.TOOL_ITEM.get(), 1);
        // A non-owner holding the same tool is refused, and no menu opens.
        assertEquals(ItemInteractionResult.FAIL, rightClick(BUYER, pos));
        assertNull(BUYER.containerMenu);

        ShopBlock.ShopContainer menu = open(pos);
        // The 98 slots are 0 to 14 for left storage, 15 to 59 for right storage, 60 for the cost
        // marker and 61 for the display marker. After those come 62 to 88 for inventory indexes 9
        // to 35 and 89 to 97 for the hotbar: 15 + 45 + 2 + 27 + 9 = 98.
        assertEquals(98, menu.slots.size());
        ShopBlockClient.ShopScreen screen = (ShopBlockClient.ShopScreen) MC.screen;
        assertNotSame(menu, screen.getMenu());
        assertEquals(pos, screen.getMenu().getPos());
        // Opening the menu puts the shop in edit mode, which shows as isCanCost turning false;
        // closing the menu turns it back on.
        assertTrue(!shop.isCanCost() && menu.stillValid(OWNER));
        // Nine blocks south is far enough for stillValid to reject the owner.
        OWNER.setPos(pos.getX(), pos.getY(), pos.getZ() + 9);
        assertTrue(!menu.stillValid(OWNER));
        OWNER.closeContainer();
        assertTrue(shop.isCanCost());
        assertNull(MC.screen);
    }

    @Test
    void theMarkerSlotsTakeAOneCountCopyOfTheCarriedStack() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        ShopBlock.ShopContainer menu = open(pos);
        menu.setCarried(new ItemStack(Items.IRON_INGOT, 7));
        // Clicking marker slot 60 stores a one-count copy of the carried stack and leaves the
        // carried seven ingots untouched.
        menu.clicked(60, 0, ClickType.PICKUP, OWNER);
        assertEquals("1 minecraft:iron_ingot", shop.getCostItem().toString());
        assertEquals(7, menu.getCarried().getCount());
        menu.setCarried(new ItemStack(Items.REDSTONE, 7));
        menu.clicked(61, 0, ClickType.PICKUP, OWNER);
        assertEquals("1 minecraft:redstone", shop.getDisplayItem().toString());
        menu.setCarried(ItemStack.EMPTY);
        // Clicking the display marker with an empty cursor clears the marker.
        menu.clicked(61, 0, ClickType.PICKUP, OWNER);
        assertTrue(shop.getDisplayItem().isEmpty());
        // Slot 3 is in the empty left storage, so this click picks up nothing.
        menu.clicked(3, 0, ClickType.PICKUP, OWNER);
        assertTrue(menu.getCarried().isEmpty());
        OWNER.closeContainer();
    }

    @Test
    void shiftClicksMoveGoodsBetweenTheRightStorageAndTheInventory() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = TradeTest.pricedShop(pos);
        // Emptying right slot 0 gives the shift-clicked redstone a free first slot.
        shop.getRightItemHandler().setStackInSlot(0, ItemStack.EMPTY);
        ShopBlock.ShopContainer menu = open(pos);
        OWNER.getInventory().setItem(9, new ItemStack(Items.REDSTONE, 20));
        OWNER.getInventory().setItem(10, new ItemStack(Items.STICK, 20));
        // Slots 62 and 63 are inventory indexes 9 and 10. The 20 redstone move into right slot 0,
        // while the sticks stay at index 10.
        menu.clicked(62, 0, ClickType.QUICK_MOVE, OWNER);
        menu.clicked(63, 0, ClickType.QUICK_MOVE, OWNER);
        assertEquals("20 minecraft:redstone", shop.getRightItemHandler().getStackInSlot(0).toString());
        assertEquals("20 minecraft:stick", OWNER.getInventory().getItem(10).toString());
        // Slot 15 is right slot 0, and its 20 redstone land at inventory index 8, the last hotbar
        // slot, so the player slots are filled from the end.
        menu.clicked(15, 0, ClickType.QUICK_MOVE, OWNER);
        assertEquals("20 minecraft:redstone", OWNER.getInventory().getItem(8).toString());
        assertTrue(shop.getRightItemHandler().getStackInSlot(0).isEmpty());

        // Full stacks in every right slot leave the shop no room for more.
        for (int slot = 0; slot < ShopBlock.RIGHT_SLOT_COUNT; slot++) {
            shop.getRightItemHandler().setStackInSlot(slot, new ItemStack(Items.REDSTONE, 64));
        }
        OWNER.getInventory().clearContent();
        OWNER.getInventory().setItem(35, new ItemStack(Items.REDSTONE, 5));
        // Slot 88 is inventory index 35, the last main-inventory slot. With the shop full, the
        // five redstone go to the hotbar instead and end up at index 0.
        menu.clicked(88, 0, ClickType.QUICK_MOVE, OWNER);
        assertEquals("5 minecraft:redstone", OWNER.getInventory().getItem(0).toString());
        OWNER.closeContainer();
    }
}
