// Stand-in for NeoForge's SlotItemHandler: a menu slot over one slot of an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
    }

    @Override
    public ItemStack getItem() { return handler.getStackInSlot(getContainerSlot()); }
    @Override
    public void set(ItemStack stack) { ((IItemHandlerModifiable) handler).setStackInSlot(getContainerSlot(), stack); }

    @Override
    public void setChanged() {
    }

    @Override
    public ItemStack remove(int amount) { return handler.extractItem(getContainerSlot(), amount, false); }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !stack.isEmpty() && handler.isItemValid(getContainerSlot(), stack);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Caps at the smaller of the slot limit and the item's own stack size, unlike NeoForge,
        // which tries a simulated insert into the handler.
        return Math.min(handler.getSlotLimit(getContainerSlot()), stack.getMaxStackSize());
    }
}
