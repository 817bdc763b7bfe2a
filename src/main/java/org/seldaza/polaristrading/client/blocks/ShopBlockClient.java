/*
 * Client side of the shop block. It holds the screen where the player sets two counts and sends
 * them to the server, and the input helpers that keep those counts as digits from 0 to 64. It also
 * holds the block entity renderer that spins the shop's display item inside the block. The screen
 * reads the starting counts from the shop menu and lets the player edit them in two borderless
 * text boxes. On a press of its button it clamps both values again and sends a SaveShopPacket with
 * the menu's block position. Nothing here changes shop state directly; saving goes through that
 * packet.
 */
package org.seldaza.polaristrading.client.blocks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.seldaza.polaristrading.LangKeys;
import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.pack.SaveShopPacket;
import org.jetbrains.annotations.NotNull;

public class ShopBlockClient {
    /**
     * Responder run after each change of a count box; it rewrites the box text when the number is
     * out of range or has a leading zero.
     */
    public static class TextConsumer implements Consumer<String> {
        private final EditBox box;

        public TextConsumer(EditBox box) {
            this.box = box;
        }

        @Override
        public void accept(String value) {
            // An empty box is left as it is, so the player can clear it and type a new number.
            if (value.isEmpty()) {
                return;
            }

            try {
                int v = Integer.parseInt(value);
                // For example 70 becomes 64 and 05 becomes 5, while a lone 0 matches no branch and
                // stays as it is.
                if (v > 64) {
                    box.setValue("64");
                } else if (v < 0) {
                    box.setValue("0");
                } else if (v > 0) {
                    if (value.startsWith("0")) {
                        box.setValue(value.substring(1));
                    }
                }
            } catch (NumberFormatException ignored) {
                box.setValue("0");
            }
        }
    }

    /**
     * Filter tested on every new value of a count box. It lets a box hold digits only; the empty
     * string passes so the box can be cleared.
     */
    public static class TextFilter implements Predicate<String> {
        @Override
        public boolean test(String value) {
            return value.chars().allMatch(c -> c >= '0' && c <= '9');
        }
    }

    public static class ShopScreen extends AbstractContainerScreen<ShopBlock.ShopContainer> {

        private final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "textures/gui/shop_gui.png");
        public static final ResourceLocation BUTTON = ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "textures/widget/shop_button1.png");
        public static final ResourceLocation BUTTON_FOCUSED = ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "textures/widget/shop_button2.png");
        public static final ResourceLocation BUTTON_DISABLED = ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "textures/widget/shop_button3.png");
        /**
         * The background sheet is 512 by 512, larger than the 286 by 240 panel, so the box frames
         * can sit beside the panel at column 286 and column 308.
         */
        private final int textureWidth = 512;
        private final int textureHeight = 512;
        private final ShopBlock.ShopContainer shop;
        private final EditBox left;
        private final EditBox right;
        private final ImageButton button;

        public ShopScreen(ShopBlock.ShopContainer menu, Inventory playerInventory, Component title) {
            super(menu, playerInventory, title);
            this.imageHeight = 240;
            this.imageWidth = 286;
            this.shop = menu;
            this.inventoryLabelY = this.imageHeight - 110;
            titleLabelX = 38;
            titleLabelY = 29;
            // Puts the inventory label far off screen so it is not drawn over the panel.
            inventoryLabelX = 1000000;
            inventoryLabelY = 1000000;

            var mc = Minecraft.getInstance();

            left = new EditBox(mc.font, 0, 0, 18, 12, Component.empty());
            left.setBordered(false);
            // One filter serves both boxes because it holds no state. Each box gets its own
            // responder because the responder writes back to its own box.
            TextFilter filter = new TextFilter();
            left.setFilter(filter);
            left.setResponder(new TextConsumer(left));

            right = new EditBox(mc.font, 0, 0, 18, 12, Component.empty());
            right.setBordered(false);
            right.setFilter(filter);
            right.setResponder(new TextConsumer(right));

            // Set after the filter and responder are attached, so the starting values from the
            // menu pass through them too.
            left.setValue(String.valueOf(shop.getLeftCost()));
            right.setValue(String.valueOf(shop.getRightCost()));

            // WidgetSprites order is enabled, disabled, focused.
            button = new ImButton(0, 0, 47, 22,
                    new WidgetSprites(BUTTON, BUTTON_DISABLED, BUTTON_FOCUSED), this::press,
                    Component.translatable(LangKeys.SHOP_GUI_BUTTON));
        }

        /**
         * Draws the chosen image as a plain 64 by 64 texture rather than as an atlas sprite.
         * sprites.get picks the enabled, disabled or focused image from the active and
         * hovered-or-focused state. Only the top-left width by height region is shown, 47 by 22
         * for the shop button.
         */
        public static class ImButton extends ImageButton {

            public ImButton(int x, int y, int width, int height, WidgetSprites sprites, Button.OnPress onPress, Component message) {
                super(x, y, width, height, sprites, onPress, message);
            }

            public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                guiGraphics.blit(this.sprites.get(this.isActive(), this.isHoveredOrFocused()), this.getX(), this.getY(), 0, 0, this.width, this.height, 64, 64);
            }
        }

        @Override
        protected void init() {
            Minecraft mc = Minecraft.getInstance();
            // Positions are offsets from the middle of the scaled window, the same centre renderBg
            // uses for the panel.
            int relX = mc.getWindow().getGuiScaledWidth() / 2;
            int relY = mc.getWindow().getGuiScaledHeight() / 2;

            // Each box frame in renderBg sits 5 pixels left of and 4 above its box; for example
            // the left box is at relX - 109 under a frame at relX - 114. The button label is drawn
            // 15 right of and 5 below the button.
            button.setPosition(relX - 109, relY + 69);
            left.setPosition(relX - 109, relY + 54);
            right.setPosition(relX - 74, relY + 54);

            // addWidget gives these widgets input only, without rendering, so renderBg draws them
            // itself. They are added here because a resize clears the widgets before init runs.
            this.addWidget(button);
            this.addWidget(left);
            this.addWidget(right);

            super.init();
        }

        protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
            Minecraft mc = Minecraft.getInstance();
            int relX = mc.getWindow().getGuiScaledWidth() / 2;
            int relY = mc.getWindow().getGuiScaledHeight() / 2;

            // Centres the panel: with imageWidth 286 and imageHeight 240, its top-left corner is
            // at relX - 143, relY - 120.
            graphics.blit(GUI, relX - imageWidth / 2, relY - imageHeight / 2, 0, 0, imageWidth, imageHeight, textureWidth, textureHeight);
            // Each box frame is a 22 by 15 region from row 19 of the sheet, taken from column 286
            // when unfocused and 308 when focused. It is drawn before its box so the text lands on
            // top.
            if (!left.isFocused()) {
                graphics.blit(GUI, relX - 114, relY + 50, 286, 19, 22, 15, textureWidth, textureHeight);
            } else {
                graphics.blit(GUI, relX - 114, relY + 50, 308, 19, 22, 15, textureWidth, textureHeight);
            }

            left.render(graphics, mouseX, mouseY, partialTicks);

            if (!right.isFocused()) {
                graphics.blit(GUI, relX - 79, relY + 50, 286, 19, 22, 15, textureWidth, textureHeight);
            } else {
                graphics.blit(GUI, relX - 79, relY + 50, 308, 19, 22, 15, textureWidth, textureHeight);
            }

            right.render(graphics, mouseX, mouseY, partialTicks);

            this.button.render(graphics, mouseX, mouseY, partialTicks);

            // The OR with 255 << 24 sets full alpha on the button's text colour, so the label is
            // opaque whatever alpha the colour carries.
            graphics.drawString(mc.font, this.button.getMessage(), relX - 94, relY + 74, this.button.getFGColor() | 255 << 24);
        }

        /**
         * Each box is read before the local of the same name is declared, since after that point
         * the name means the int and not the EditBox. Both values are clamped to 0 to 64 again,
         * and an empty or unparsable box counts as 0, so the packet only carries values in that
         * range.
         */
        private void press(Button pressed) {
            String value = left.getValue();
            int left;
            try {
                left = Integer.parseInt(value);

                if (left > 64) {
                    left = 64;
                } else if (left < 0) {
                    left = 0;
                }
            } catch (NumberFormatException ignored) {
                left = 0;
            }
            value = right.getValue();
            int right;
            try {
                right = Integer.parseInt(value);

                if (right > 64) {
                    right = 64;
                } else if (right < 0) {
                    right = 0;
                }
            } catch (NumberFormatException ignored) {
                right = 0;
            }

            // The packet names the shop by the menu's block position.
            PacketDistributor.sendToServer(new SaveShopPacket(shop.getPos(), left, right));
        }
    }

    /**
     * Called from the client renderer event so every shop block entity is drawn with
     * ShopBlockRenderer.
     */
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ShopBlock.SHOP_BLOCK_ENTITY.get(), ShopBlockRenderer::new);
    }

    /**
     * Draws the display item floating in the middle of the block, and draws nothing when that item
     * is empty. The constructor takes nothing from the context.
     */
    public static class ShopBlockRenderer implements BlockEntityRenderer<ShopBlock.ShopBlockEntity> {
        public ShopBlockRenderer(BlockEntityRendererProvider.Context context) {

        }

        @Override
        public void render(ShopBlock.ShopBlockEntity be, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
            ItemStack stack = be.getDisplayItem();
            if (!stack.isEmpty()) {
                ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
                long millis = System.currentTimeMillis();
                poseStack.pushPose();

                // 上下浮动
                float top = (float) Math.sin(millis / 500.0) / 20f;
                // Centres the item in the block and adds the bob: sin of millis over 500 swings it
                // 1/20 of a block up and down, a full cycle taking about 3.14 seconds (2π × 500
                // ms).
                poseStack.translate(0.5f, 0.5f + top, 0.5f);

                // 旋转，每20ms转1度
                float angle = (float) ((millis / 20.0) % 360.0);
                // At one degree per 20 ms a full turn takes 7.2 seconds; the modulo keeps the
                // angle within 0 to 360.
                poseStack.mulPose(Axis.YP.rotationDegrees(angle));

                // Scaling comes after the move and turn, so the item spins about the block's
                // vertical centre line at half size.
                poseStack.scale(0.5f, 0.5f, 0.5f);
                // Drawn in the FIXED display context with the light and overlay values passed in
                // for this block.
                itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, combinedLight, combinedOverlay, poseStack, bufferSource, Minecraft.getInstance().level, 0);
                // Pops the pose pushed above, so the move, turn and scale do not carry over into
                // other renderers.
                poseStack.popPose();
            }
        }
    }
}
