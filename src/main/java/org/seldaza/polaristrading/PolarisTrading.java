/*
 * Mod entry point. The constructor attaches the mod's deferred registers to the mod event bus:
 * blocks, items, block entity types, menus, attachment types and the creative tab. It also
 * attaches the data generators, then subscribes this instance to the game bus. The payload
 * registration wires up the shop save packet. Two game-bus handlers serve shop blocks on the
 * server: closing a shop menu calls its close, and left-clicking someone else's shop tells the
 * clicker who owns it. The nested client class hooks in the shop screen and block renderer on the
 * client only.
 */
package org.seldaza.polaristrading;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.UsernameCache;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.client.blocks.ShopBlockClient;
import org.seldaza.polaristrading.client.data.DataGenClient;
import org.seldaza.polaristrading.data.DataGen;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;
import org.seldaza.polaristrading.pack.SaveShopPacket;
import org.slf4j.Logger;

@Mod(PolarisTrading.MODID)
public class PolarisTrading {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "polaristrading";
    public static final DeferredRegister.Blocks BLOCKS
            = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS
            = DeferredRegister.createItems(MODID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, MODID);

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The three register calls run first, before any deferred register is attached to the bus. All
     * attaching happens here, during mod construction, because a deferred register must be on the
     * bus before the registration events fire.
     */
    public PolarisTrading(IEventBus modEventBus, ModContainer modContainer) {
        // Register block
        ShopBlock.register();
        //Tool
        ToolItem.register();
        AdminToolItem.register();
        // Register DeferredRegister to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        ATTACHMENT_TYPES.register(modEventBus);

        ShopTab.register(modEventBus);
        DataGen.register(modEventBus);
        DataGenClient.register(modEventBus);
        // Adds the static register method below as the mod-bus listener for
        // RegisterPayloadHandlersEvent.
        modEventBus.addListener(PolarisTrading::register);
        // Register ourselves for server and other game events we are interested in
        NeoForge.EVENT_BUS.register(this);
    }

    public static void register(final RegisterPayloadHandlersEvent event) {
        // The version string is "1" for this mod's payloads; client and server must register the
        // same version.
        final PayloadRegistrar registrar = event.registrar("1");
        // Registered for both directions, but either direction runs the same server-side handler.
        registrar.playBidirectional(
                SaveShopPacket.TYPE,
                SaveShopPacket.STREAM_CODEC,
                (packet, context) -> {
                    SaveShopPacket.handleServer(packet, context);
                }
        );
    }

    @SubscribeEvent
    public void onGuiClose(PlayerContainerEvent.Close event) {
        // Acts only on the logical server and only for the shop menu; other closing containers are
        // ignored.
        if (!event.getEntity().level().isClientSide && event.getContainer() instanceof ShopBlock.ShopContainer shop) {
            shop.close();
        }
    }

    @SubscribeEvent
    public void onClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Server side only, main hand only, and only the START action. One click therefore gives
        // one message rather than one for each later action of the same click.
        if (!event.getLevel().isClientSide && event.getHand() == InteractionHand.MAIN_HAND && event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START) {
            BlockEntity be = event.getLevel().getBlockEntity(event.getPos());
            if (be instanceof ShopBlock.ShopBlockEntity shop) {
                // A shop with no owner UUID gives no message.
                if (shop.getUUID() == null) {
                    return;
                }
                Player clicker = event.getEntity();
                // The owner clicking their own shop gets no message.
                if (clicker.getUUID().equals(shop.getUUID())) {
                    return;
                }
                MinecraftServer server = event.getLevel().getServer();
                // An online owner is named by display name. An offline owner is named by the last
                // name UsernameCache recorded, and if no name is known the error message is sent
                // instead.
                ServerPlayer player = server.getPlayerList().getPlayer(shop.getUUID());
                if (player != null) {
                    event.getEntity().sendSystemMessage(Component.translatable(LangKeys.SHOP_CLICK_INFO, player.getDisplayName()));
                } else {
                    String name = UsernameCache.getLastKnownUsername(shop.getUUID());
                    if (name != null) {
                        event.getEntity().sendSystemMessage(Component.translatable(LangKeys.SHOP_CLICK_INFO, name));
                    } else {
                        event.getEntity().sendSystemMessage(Component.translatable(LangKeys.SHOP_CLICK_INFO_ERROR));
                    }
                }
            }
        }
    }

    /**
     * Registered only on the physical client, so the screen and renderer classes are not touched
     * on a dedicated server.
     */
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event) {
            // Ties the shop menu type to ShopScreen, so opening that menu on the client shows this
            // screen.
            event.register(ShopBlock.SHOP_BLOCK_CONTAINER.get(), (container, inventory, title) -> {
                return new ShopBlockClient.ShopScreen(container, inventory, title);
            });

        }

        @SubscribeEvent
        public static void initClient(EntityRenderersEvent.RegisterRenderers event) {
            ShopBlockClient.register(event);
        }
    }
}
