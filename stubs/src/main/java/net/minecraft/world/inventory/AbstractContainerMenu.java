// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and the clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { this.carried = stack; }

    /**
     * The body is empty, whereas Minecraft's sends changed slots and the carried stack to
     * listeners.
     */
    public void broadcastChanges() {
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        var pos = access.pos();
        return access.level().getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64;
    }

    /** PICKUP takes, places, merges or swaps with the carried stack; QUICK_MOVE shift-clicks. */
    public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            // Called once and with no mayPickup check, whereas Minecraft repeats it while the slot
            // still holds the same item.
            quickMoveStack(player, slotIndex);
            return;
        }
        // The button is ignored, so a right click acts like a left one where Minecraft moves half
        // or one, and the outside-click index -999 is not handled.
        Slot slot = slots.get(slotIndex);
        ItemStack held = slot.getItem();
        if (held.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                slot.set(carried.split(slot.getMaxStackSize(carried)));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(held.getCount());
            } else if (slot.mayPlace(carried) && ItemStack.isSameItemSameComponents(held, carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize(carried) - held.getCount());
                held.grow(moved);
                carried.shrink(moved);
                slot.setChanged();
            } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack taken = held.copy();
                slot.set(carried);
                carried = taken;
            }
        }
    }

    /** Merges into matching stacks, then places into the first empty slot, both in the given order. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack held = slot.getItem();
                if (pass == 0 && stack.isStackable() && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int room = Math.min(stack.getCount(), slot.getMaxStackSize(held) - held.getCount());
                    if (room > 0) {
                        held.grow(room);
                        stack.shrink(room);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
            }
        }
        return moved;
    }
}
