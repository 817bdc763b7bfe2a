/*
 * Covers buying from a shop by right-click, every refusal that must leave stock and hand
 * untouched, the admin tool's op-level check and stockless selling, and the combined handler over
 * both storages. pricedShop is the shared setup that other test classes also use. count sums an
 * item across a handler or the player's main inventory, and lastMessage reads the newest chat
 * message, or null when there is none.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;

class TradeTest {
    /** Owner's shop at a fresh position: 2 iron ingots for 3 redstone, with 10 redstone in stock. */
    static ShopBlock.ShopBlockEntity pricedShop(BlockPos pos) {
        ShopBlock.ShopBlockEntity shop = place(OWNER, pos);
        // The marker holds nine ingots, but a trade takes the left cost of two, as the buy test
        // confirms.
        shop.setCostItem(new ItemStack(Items.IRON_INGOT, 9));
        shop.setDisplayItem(new ItemStack(Items.REDSTONE));
        shop.setLeftCost(2);
        shop.setRightCost(3);
        // Ten redstone in right slot 0 covers three sales of three.
        shop.getRightItemHandler().setStackInSlot(0, new ItemStack(Items.REDSTONE, 10));
        return shop;
    }

    static int count(IItemHandler handler, Item item) {
        int count = 0;
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            // Empty slots and slots holding other items add nothing to the count.
            count += handler.getStackInSlot(slot).is(item) ? handler.getStackInSlot(slot).getCount() : 0;
        }
        return count;
    }

    static int count(Player player, Item item) {
        // Sums only the main item list, so armour and offhand slots are not counted.
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static String lastMessage(Player player) {
        List<Component> messages = player.getMessages();
        // Null when the player has received no messages.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    @Test
    void aBuyerPaysThePriceAndGetsTheGoods() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = pricedShop(pos);
        // Sticks now sit in slot 0 and the redstone in slot 1, so a sale must look past a slot
        // that does not match.
        shop.getRightItemHandler().setStackInSlot(1, new ItemStack(Items.REDSTONE, 10));
        shop.getRightItemHandler().setStackInSlot(0, new ItemStack(Items.STICK, 10));
        BUYER.getInventory().clearContent();
        hold(BUYER, Items.IRON_INGOT, 5);
        int sounds = LEVEL.getSounds().size();
        assertEquals(ItemInteractionResult.CONSUME, rightClick(BUYER, pos));
        assertEquals(ItemInteractionResult.CONSUME, rightClick(BUYER, pos));
        // The third click has one ingot against a price of two and changes nothing. In total, 5 -
        // 2 - 2 = 1 ingot is left in hand, the buyer gets 3 + 3 = 6 redstone, the right storage
        // keeps 10 - 6 = 4, and the left storage holds 4 ingots.
        rightClick(BUYER, pos);
        assertEquals(1, BUYER.getMainHandItem().getCount());
        assertEquals(6, count(BUYER, Items.REDSTONE));
        assertEquals(4, count(shop.getLeftItemHandler(), Items.IRON_INGOT));
        assertEquals(4, count(shop.getRightItemHandler(), Items.REDSTONE));
        assertEquals(10, count(shop.getRightItemHandler(), Items.STICK));
        // Exactly two sounds are played, one for each completed trade.
        assertEquals(sounds + 2, LEVEL.getSounds().size());
    }

    @Test
    void nothingMovesWhenTheShopOrTheHandCannotTrade() {
        // Each refusal breaks one condition of an otherwise working trade. The cases are edit
        // mode, no goods marker, a zero price, a stock of 2 below the 3 sold, and a left storage
        // full of sticks with no room for payment. The last two are one ingot in hand and the
        // wrong item in hand.
        List<Consumer<ShopBlock.ShopBlockEntity>> refusals = List.of(
                shop -> shop.setEdit(true),
                shop -> shop.setDisplayItem(ItemStack.EMPTY),
                shop -> shop.setLeftCost(0),
                shop -> shop.getRightItemHandler().setStackInSlot(0, new ItemStack(Items.REDSTONE, 2)),
                shop -> {
                    for (int slot = 0; slot < ShopBlock.LEFT_SLOT_COUNT; slot++) {
                        shop.getLeftItemHandler().setStackInSlot(slot, new ItemStack(Items.STICK, 64));
                    }
                },
                shop -> hold(BUYER, Items.IRON_INGOT, 1),
                shop -> hold(BUYER, Items.STICK, 5));
        // Every case gets a fresh shop, and the buyer holds five ingots before the refusal is
        // applied, so no case affects another.
        for (Consumer<ShopBlock.ShopBlockEntity> refusal : refusals) {
            BlockPos pos = freshPos();
            ShopBlock.ShopBlockEntity shop = pricedShop(pos);
            BUYER.getInventory().clearContent();
            hold(BUYER, Items.IRON_INGOT, 5);
            refusal.accept(shop);
            // The hand count is read after the refusal, because the last two refusals replace the
            // hand.
            int inHand = BUYER.getMainHandItem().getCount();
            rightClick(BUYER, pos);
            assertEquals(inHand, BUYER.getMainHandItem().getCount());
            assertEquals(0, count(BUYER, Items.REDSTONE));
            assertEquals(0, count(shop.getLeftItemHandler(), Items.IRON_INGOT));
        }
    }

    @Test
    void theAdminToolNeedsOpFourAndMakesTheShopSellWithoutStock() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = pricedShop(pos);
        shop.getRightItemHandler().setStackInSlot(0, ItemStack.EMPTY);
        hold(BUYER, AdminToolItem.TOOL_ITEM.get(), 1);
        // A buyer without op level 4 uses the admin tool, and the shop with empty stock still
        // cannot sell.
        rightClick(BUYER, pos);
        assertTrue(!shop.isCanCost());
        hold(OP, AdminToolItem.TOOL_ITEM.get(), 1);
        // An op at level 4 switches the shop and receives the admin message.
        rightClick(OP, pos);
        assertEquals(LangKeys.SHOP_CLICK_ADMIN, lastMessage(OP));
        BUYER.getInventory().clearContent();
        hold(BUYER, Items.IRON_INGOT, 2);
        rightClick(BUYER, pos);
        // With no stock, the switched shop still gives three redstone for two ingots, and the
        // payment is not kept in the left storage.
        assertEquals(3, count(BUYER, Items.REDSTONE));
        assertEquals(0, count(shop.getLeftItemHandler(), Items.IRON_INGOT));

        hold(OWNER, ToolItem.TOOL_ITEM.get(), 1);
        // After the admin switch, the owner's shop tool is refused with the fail message, and so
        // is any other player's.
        assertEquals(ItemInteractionResult.FAIL, rightClick(OWNER, pos));
        assertEquals(LangKeys.SHOP_CLICK_FAIL, lastMessage(OWNER));
        hold(BUYER, ToolItem.TOOL_ITEM.get(), 1);
        assertEquals(ItemInteractionResult.FAIL, rightClick(BUYER, pos));
        assertEquals(LangKeys.SHOP_CLICK_FAIL, lastMessage(BUYER));
        // With the op made owner, the op's shop tool opens the menu.
        shop.setUUID(OP.getUUID());
        hold(OP, ToolItem.TOOL_ITEM.get(), 1);
        assertEquals(ItemInteractionResult.CONSUME, rightClick(OP, pos));
        assertNotNull(OP.containerMenu);
        // Closing the menu leaves the shared OP player with no open menu for later tests.
        OP.closeContainer();
    }

    @Test
    void theCombinedHandlersMapOneIndexRangeOntoBothStorages() {
        ShopBlock.ShopBlockEntity shop = place(OWNER, freshPos());
        // The shop's own handler and a new handler built over its two storages must behave the
        // same. Each loop pass removes what it inserted, so the second pass starts from empty
        // storages.
        IItemHandler[] combined = {shop.getItemHandler(), new ShopBlock.CombinedItemStackHandler(
                (ItemStackHandler) shop.getLeftItemHandler(), (ItemStackHandler) shop.getRightItemHandler())};
        for (IItemHandler handler : combined) {
            // 60 slots in all: indexes 0 to 14 map to left slots 0 to 14, and 15 to 59 map to
            // right slots 0 to 44, so 59 becomes right slot 44.
            assertEquals(60, handler.getSlots());
            handler.insertItem(14, new ItemStack(Items.STICK, 3), false);
            handler.insertItem(59, new ItemStack(Items.REDSTONE, 4), false);
            assertEquals(3, shop.getLeftItemHandler().getStackInSlot(14).getCount());
            assertEquals(4, shop.getRightItemHandler().getStackInSlot(44).getCount());
            // Asking for nine returns only the four present.
            assertEquals(4, handler.extractItem(59, 9, false).getCount());
            assertEquals(3, handler.getStackInSlot(14).getCount());
            shop.getLeftItemHandler().setStackInSlot(14, ItemStack.EMPTY);
            // Out-of-range indexes 60 and -1 read as empty, return the whole stack on insert,
            // extract nothing, have a limit of 0 and accept no item, while index 15 accepts a
            // stick.
            assertTrue(handler.getStackInSlot(60).isEmpty());
            assertEquals(2, handler.insertItem(60, new ItemStack(Items.STICK, 2), false).getCount());
            assertTrue(handler.extractItem(-1, 1, false).isEmpty());
            assertEquals(0, handler.getSlotLimit(60));
            assertTrue(!handler.isItemValid(60, new ItemStack(Items.STICK)) && handler.isItemValid(15, new ItemStack(Items.STICK)));
        }
    }
}
