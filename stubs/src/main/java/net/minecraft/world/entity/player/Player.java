// Stand-in for Minecraft's Player: inventory, abilities, op level, chat messages and the open menu.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final int permissionLevel;
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();
    protected Inventory inventory = new Inventory(this);
    private ItemStack offhand = ItemStack.EMPTY;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    /**
     * A bare literal, whereas Minecraft's adds team formatting and a hover event.
     */
    public Component getDisplayName() { return Component.literal(name); }
    /**
     * The message is stored for getMessages to read back, where the game sends it to the player's
     * chat.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }
    public List<Component> getMessages() { return messages; }
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return OptionalInt.empty(); }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : offhand;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            offhand = stack;
        }
    }
}
