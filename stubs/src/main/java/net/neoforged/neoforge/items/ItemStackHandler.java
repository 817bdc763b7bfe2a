// Stand-in for NeoForge's ItemStackHandler: slots of stacks up to the smaller of 99 and the item's limit.
package net.neoforged.neoforge.items;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler() { this(1); }
    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public int getSlots() { return stacks.size(); }
    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) { return ItemStack.EMPTY; }
        ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) { return stack; }
            limit -= existing.getCount();
        }
        if (limit <= 0 || !isItemValid(slot, stack)) {
            return stack;
        }
        int moved = Math.min(limit, stack.getCount());
        if (!simulate) {
            if (existing.isEmpty()) {
                stacks.set(slot, stack.copyWithCount(moved));
            } else {
                existing.grow(moved);
            }
            onContentsChanged(slot);
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Not capped at the item's max stack size, as NeoForge's extractItem is.
        int taken = Math.min(amount, existing.getCount());
        if (!simulate) {
            stacks.set(slot, existing.copyWithCount(existing.getCount() - taken));
            onContentsChanged(slot);
        }
        return existing.copyWithCount(taken);
    }

    @Override
    public int getSlotLimit(int slot) { return 99; }
    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    /**
     * Stores each stack under its slot number as key; NeoForge's handler writes an Items list of
     * tags carrying a Slot field, so neither reads the other's format.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", stacks.size());
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).isEmpty()) { tag.put(String.valueOf(slot), stacks.get(slot).save(registries)); }
        }
        return tag;
    }

    /**
     * Calls no onLoad hook, which NeoForge's handler runs after reading.
     */
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        stacks = NonNullList.withSize(tag.contains("Size") ? tag.getInt("Size") : stacks.size(), ItemStack.EMPTY);
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (tag.contains(String.valueOf(slot))) {
                stacks.set(slot, ItemStack.parseOptional(registries, tag.getCompound(String.valueOf(slot))));
            }
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
