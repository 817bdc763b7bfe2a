// Stand-in for Minecraft's Inventory: 36 slots, the selected hotbar slot being the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    public final NonNullList<ItemStack> items;
    public int selected;

    public Inventory(Player player) { this(player, NonNullList.withSize(36, ItemStack.EMPTY)); }

    /** An inventory over another's slots, as the local player shares the integrated server's. */
    public Inventory(Player player, NonNullList<ItemStack> items) {
        this.player = player;
        this.items = items;
    }

    public ItemStack getSelected() { return items.get(selected); }

    /** Merges into matching stacks, then fills empty slots, then drops the rest at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        // Slots are scanned in index order, where Minecraft tries the selected slot and offhand
        // first.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
                ItemStack held = items.get(slot);
                if (pass == 0 && ItemStack.isSameItemSameComponents(held, stack) && !held.isEmpty()) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && held.isEmpty()) {
                    items.set(slot, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        if (!stack.isEmpty()) {
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
        }
    }

    @Override
    public int getContainerSize() { return items.size(); }
    @Override
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }
    @Override
    public ItemStack removeItem(int slot, int amount) { return items.get(slot).split(amount); }
    @Override
    public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }
    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /**
     * The body is empty, whereas Minecraft's counts each change.
     */
    @Override
    public void setChanged() {
    }

    /**
     * Always true here; Minecraft's is false once its player is removed or over 8 blocks away.
     */
    @Override
    public boolean stillValid(Player player) { return true; }
    @Override
    public void clearContent() { items.replaceAll(stack -> ItemStack.EMPTY); }
}
