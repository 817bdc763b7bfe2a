// Stand-in for Minecraft's PlayerList: joining and leaving players.
// In an integrated game the first player to join is also the client's local player.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.*;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Joins an offline-mode player: the UUID comes from the name. */
    public ServerPlayer join(String name, int opLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, uuid, name, opLevel);
        players.add(player);
        UsernameCache.setUsername(uuid, name);
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player == null) {
            mc.player = new LocalPlayer(mc.level, player);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.player));
        }
        return player;
    }

    public void remove(ServerPlayer player) { players.remove(player); }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }
}
