// Stand-in for Minecraft's client: the client level, the local player, the screen and one frame.
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final Level level = new Level(null, null);
    public LocalPlayer player;
    public HitResult hitResult;
    public Screen screen;
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new HashMap<>();
    private final List<String> frame = new ArrayList<>();
    /**
     * Fixed scaled size; Minecraft's follows the window size and GUI scale.
     */
    private final Window window = new Window(427, 240);
    private final ItemRenderer itemRenderer = new ItemRenderer(frame);
    private final MinecraftServer server = new MinecraftServer(level);

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public MinecraftServer getSingleplayerServer() { return server; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /**
     * Draws one frame in the game's order and returns what was drawn: block entities through their
     * renderers, the level stage, the block highlight, each GUI layer, then the open screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> renderFrame() {
        frame.clear();
        for (BlockEntity entity : level.getBlockEntities()) {
            BlockEntityRendererProvider provider = blockEntityRenderers.get(entity.getType());
            if (provider != null) {
                PoseStack pose = new PoseStack();
                pose.translate(entity.getBlockPos().getX(), entity.getBlockPos().getY(), entity.getBlockPos().getZ());
                // A new renderer with an empty Context is made for each block entity every frame,
                // with partial tick 0 and full-bright light, where Minecraft builds renderers once
                // on reload and uses real lighting.
                provider.create(new BlockEntityRendererProvider.Context()).render(entity, 0, pose, new MultiBufferSource() { }, 0xF000F0, 0);
            }
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES));
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(hit));
        }
        GuiGraphics graphics = new GuiGraphics(frame);
        // Only these two layers get events, and a cancelled Pre still gets its Post; Minecraft
        // posts around all its layers and skips a cancelled one.
        for (ResourceLocation layer : List.of(VanillaGuiLayers.CAMERA_OVERLAYS, VanillaGuiLayers.CROSSHAIR)) {
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics));
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
        }
        if (screen != null) {
            screen.render(graphics, 0, 0, 0);
        }
        return new ArrayList<>(frame);
    }
}
