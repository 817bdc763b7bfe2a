// Stand-in for Minecraft's MinecraftServer: one level and its players; no ticking, no sockets.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Level overworld;
    private final PlayerList playerList = new PlayerList(this);

    /** A server whose level is mirrored by the given client level, or a dedicated one when it is null. */
    public MinecraftServer(Level clientLevel) { this.overworld = new Level(this, clientLevel); }
    public Level overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
}
