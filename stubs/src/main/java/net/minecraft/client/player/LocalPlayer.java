// Stand-in for Minecraft's LocalPlayer: the client's player, sharing the server player's slots.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level clientLevel, ServerPlayer player) {
        super(clientLevel, player.getUUID(), player.getDisplayName().getString(), 0);
        this.inventory = new Inventory(this, player.getInventory().items);
    }
}
