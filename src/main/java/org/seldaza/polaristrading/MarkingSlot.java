/*
 * Inventory slot that edits a shop's cost item or display item in place. Any stack may be put in,
 * nothing may be taken out, and every set writes the stack straight to the shop block entity. A
 * private one-slot container holds what the slot shows.
 */
package org.seldaza.polaristrading;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.seldaza.polaristrading.blocks.ShopBlock;

public class MarkingSlot extends Slot {
    private ShopBlock.ShopBlockEntity shop;
    /**
     * True for the cost-item slot and false for the display-item slot; fixed in the constructor
     * and used by set to pick the shop setter.
     */
    private boolean isLeft;

    public MarkingSlot(int x, int y, ShopBlock.ShopBlockEntity entity, boolean isLeft) {
        super(new DummyContainer(isLeft ? entity.getCostItem() : entity.getDisplayItem()), 0, x, y);
        this.isLeft = isLeft;
        this.shop = entity;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    @Override
    public boolean mayPickup(Player player) {
        return false;
    }

    @Override
    public void set(ItemStack stack) {
        if (isLeft) {
            shop.setCostItem(stack);
        } else {
            shop.setDisplayItem(stack);
        }

        // The container copies the stack and forces its count to 1, so placing 32 stone shows a
        // single stone.
        container.setItem(0, stack);
        // Marks the shop changed so the new item is saved with the block entity.
        shop.setChanged();
    }

    private static class DummyContainer implements Container {
        private ItemStack stack;

        public DummyContainer(ItemStack item) {
            this.stack = item;
        }
        @Override
        public int getContainerSize() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public ItemStack getItem(int slot) {
            return this.stack;
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            return null;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            return null;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            this.stack = stack.copy();
            this.stack.setCount(1);
        }

        @Override
        public void setChanged() {

        }

        @Override
        public boolean stillValid(Player player) {
            return false;
        }

        @Override
        public void clearContent() {

        }
    }
}
