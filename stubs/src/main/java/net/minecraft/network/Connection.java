// Stand-in for Minecraft's network Connection: the integrated game has no sockets.
package net.minecraft.network;

public class Connection {
}
