// Stand-in for NeoForge's PacketDistributor: sends to the integrated server through the payload's codec.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        // Encodes, decodes and calls the handler at once on this thread, unlike NeoForge, which
        // sends the packet over the connection.
        Object received = registration.codec().decode(buf);
        Minecraft mc = Minecraft.getInstance();
        Player sender = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return sender; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                try {
                    // Runs the task right away, where NeoForge queues it for the main thread.
                    task.run();
                    return CompletableFuture.completedFuture(null);
                } catch (RuntimeException e) {
                    return CompletableFuture.failedFuture(e);
                }
            }
        });
    }
}
