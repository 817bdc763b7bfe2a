// Stand-in for NeoForge's ClientPlayerNetworkEvent: the local player logging in.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /**
     * The player is dropped here, unlike NeoForge's event, which keeps it for getPlayer.
     */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) {
        }
    }
}
