// Stand-in for Minecraft's ServerPlayer: opens and closes menus; the local player's client follows.
package net.minecraft.server.level;

import java.util.*;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, UUID uuid, String name, int opLevel) {
        super(server.overworld(), uuid, name, opLevel);
    }

    /** The client of the integrated game when this is its local player, else null. */
    private Minecraft localClient() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.player != null && mc.player.getUUID().equals(getUUID()) ? mc : null;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        // Window ids count up without bound, where Minecraft cycles them from 1 to 100, and no
        // open event is posted.
        int windowId = ++containerCounter;
        containerMenu = provider.createMenu(windowId, getInventory(), this);
        Minecraft mc = localClient();
        if (mc != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            buf.writeBlockPos(pos);
            AbstractContainerMenu menu = containerMenu.getType().create(windowId, mc.player.getInventory(), buf);
            mc.player.containerMenu = menu;
            mc.setScreen(MenuScreens.create(menu, mc.player.getInventory(), provider.getDisplayName()));
        }
        return OptionalInt.of(windowId);
    }

    public void closeContainer() {
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, containerMenu));
        // The menu becomes null here, where Minecraft falls back to the inventory menu.
        containerMenu = null;
        Minecraft mc = localClient();
        if (mc != null) {
            mc.player.containerMenu = null;
            mc.setScreen(null);
        }
    }
}
