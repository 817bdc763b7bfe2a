/*
 * Draws a trade panel below the crosshair while the player looks at a shop block, either from
 * close range or while crouching. Two static fields carry the targeted shop entity and player
 * between events. Each frame, onRender clears them at the AFTER_BLOCK_ENTITIES stage,
 * onBlockHighlight sets them again when a shop block's outline is about to be drawn, and
 * onRenderOverlay reads them when the GUI is drawn. The panel shows the shop's cost and display
 * items, with counts taken from its left and right cost values, plus a status marker.
 */
package org.seldaza.polaristrading.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.blocks.ShopBlock;

@EventBusSubscriber(modid = PolarisTrading.MODID, value = Dist.CLIENT)
public class OverRender {
    private static final ResourceLocation SHOP_OVER_IMAGE =
            ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID,
                    "textures/gui/shop_over.png");

    /**
     * null means no panel is drawn; the handlers below are the only writers.
     */
    private static ShopBlock.ShopBlockEntity block;
    private static Player player;

    /**
     * Stale state from a previous world is dropped on joining.
     */
    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        block = null;
        player = null;
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Clearing here every frame makes the panel disappear once the player looks away, since no
        // highlight event fires then to clear it.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            block = null;
            player = null;
        }
    }

    @SubscribeEvent
    public static void onBlockHighlight(RenderHighlightEvent.Block event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null) {
            block = null;
            OverRender.player = null;
            return;
        }

        BlockHitResult hitResult = (BlockHitResult) mc.hitResult;
        // Anything other than a block hit clears both fields.
        if (hitResult != null && hitResult.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = hitResult.getBlockPos();
            BlockState state = mc.level.getBlockState(pos);

            // Only the eight shop block types listed here get the panel, so any new shop block
            // type must be added to this chain as well.
            if (!state.is(ShopBlock.SHOP_BLOCK_OAK.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_BIRCH.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_SPRUCE.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_CHERRY.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_QUARTZ.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_CAT.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_DOG.get())
                    && !state.is(ShopBlock.SHOP_BLOCK_RABBIT.get())) {
                block = null;
                OverRender.player = null;
                return;
            }

            if (!player.isCrouching()) {
                // The distance is squared, so the limit of 3 allows about 1.73 blocks from the
                // block center to the player's feet. Standing 2 blocks away gives 4 > 3 and clears
                // the panel. Crouching skips this check entirely.
                if (pos.distToCenterSqr(player.position()) > 3) {
                    block = null;
                    OverRender.player = null;
                    return;
                }
            }

            if (state.hasBlockEntity()) {
                // If the entity at pos is not a ShopBlockEntity, both fields keep whatever they
                // already held.
                if (mc.level.getBlockEntity(pos) instanceof ShopBlock.ShopBlockEntity shop) {
                    block = shop;
                    OverRender.player = player;
                }
            } else {
                block = null;
            }
        } else {
            block = null;
            OverRender.player = null;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiLayerEvent.Post event) {
        if (block == null) {
            return;
        }

        // Drawing after the camera overlays layer places the panel above that layer and below any
        // layers drawn later.
        if (event.getName().equals(VanillaGuiLayers.CAMERA_OVERLAYS)) {
            renderCenterImage(event.getGuiGraphics());
        }
    }

    private static void renderCenterImage(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        // The anchor is the GUI-scaled screen center moved 30 pixels down, below the crosshair.
        // The 106-wide panel then starts 52 pixels left of it.
        int x = mc.getWindow().getGuiScaledWidth() / 2;
        int y = mc.getWindow().getGuiScaledHeight() / 2 + 30;

        // The panel comes from the top-left 106x47 region of a 128x128 texture.
        guiGraphics.blit(SHOP_OVER_IMAGE, x - 52, y, 0, 0, 106, 47, 128, 128);

        // copy() keeps setCount from changing the stack held by the block entity. A cost above
        // zero replaces the shown count; otherwise the stack's own count is shown.
        ItemStack item = block.getCostItem().copy();
        if (!item.isEmpty()) {
            if (block.getLeftCost() > 0) {
                item.setCount(block.getLeftCost());
            }

            guiGraphics.renderItem(item, x - 35, y + 20, 0);
            // Draws the count text for the item, one pixel below the icon's y.
            guiGraphics.renderItemDecorations(font, item, x - 35, y + 21);
        }

        item = block.getDisplayItem().copy();
        if (!item.isEmpty()) {
            if (block.getRightCost() > 0) {
                item.setCount(block.getRightCost());
            }

            guiGraphics.renderItem(item, x + 21, y + 20, 0);
            guiGraphics.renderItemDecorations(font, item, x + 21, y + 21);
        }

        // When the shop cannot trade, the 15x15 region at v=48 is drawn between the two items and
        // the hand check is skipped.
        if (!block.isCanCost()) {
            guiGraphics.blit(SHOP_OVER_IMAGE, x - 7, y + 20, 0, 48, 15, 15, 128, 128);
            return;
        }

        if (player != null) {
            item = player.getMainHandItem();
            // The 15x15 region at v=63 is drawn only when the main-hand stack passes testCanCost;
            // otherwise no marker appears.
            if (!item.isEmpty() && block.testCanCost(item)) {
                guiGraphics.blit(SHOP_OVER_IMAGE, x - 7, y + 20, 0, 63, 15, 15, 128, 128);
            }
        }
    }
}
