/*
 * Carries a shop's block position and its left and right costs from the client, written as a
 * position followed by two ints. handleServer applies them on the server's main thread. Only the
 * shop whose edit menu the sender has open is changed, and each cost is limited to 0..64 first.
 */
package org.seldaza.polaristrading.pack;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.blocks.ShopBlock;
import org.jetbrains.annotations.NotNull;

/**
 * left and right are the two costs; they reach the block entity only after clamping in
 * handleServer.
 */
public record SaveShopPacket(BlockPos pos, int left, int right) implements CustomPacketPayload {
    /**
     * The id this payload is known by on the network; both sides must register it under the same
     * id.
     */
    public static final CustomPacketPayload.Type<SaveShopPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "shop_edit"));

    /**
     * Field order here is the wire order: position, then left, then right. Changing it breaks the
     * link between clients and servers built with different orders.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveShopPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SaveShopPacket::pos,
            ByteBufCodecs.INT, SaveShopPacket::left,
            ByteBufCodecs.INT, SaveShopPacket::right,
            SaveShopPacket::new);

    @Override
    public CustomPacketPayload.@NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleServer(SaveShopPacket packet, IPayloadContext context) {
        // Deferred onto the main thread so the level and its block entity are only touched there,
        // not on the network thread.
        context.enqueueWork(() -> {
                    // The cast relies on this handler running on the server, where the sender is a
                    // ServerPlayer.
                    ServerPlayer player = (ServerPlayer) context.player();
                    BlockEntity be = player.level().getBlockEntity(packet.pos);
                    // Only the shop whose edit menu the sender has open takes the costs, clamped to
                    // the screen's 0..64.
                    if (be instanceof ShopBlock.ShopBlockEntity shop && player.containerMenu instanceof ShopBlock.ShopContainer menu
                            && menu.getPos().equals(packet.pos)) {
                        // Clamping example: left = 100 gives min(64, 100) = 64, then max(0, 64) =
                        // 64; left = -5 gives min(64, -5) = -5, then max(0, -5) = 0.
                        shop.setLeftCost(Math.max(0, Math.min(64, packet.left)));
                        shop.setRightCost(Math.max(0, Math.min(64, packet.right)));
                    }
                })
                .exceptionally(e -> {
                    // Errors thrown by the queued work are logged with the position. Returning
                    // null completes the future normally.
                    PolarisTrading.LOGGER.error("Saving the shop at {} failed", packet.pos, e);
                    return null;
                });
    }
}
