// Stand-in for Minecraft's ItemRenderer, a recorder: each item drawn in the world with its pose.
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

public class ItemRenderer {
    private final List<String> frame;

    public ItemRenderer(List<String> frame) { this.frame = frame; }

    /**
     * Records position and x scale, drawing nothing; light, overlay, buffers, level and seed are
     * ignored.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        Vector3f at = pose.last().getTranslation(new Vector3f());
        Vector3f scale = pose.last().getScale(new Vector3f());
        frame.add("static " + stack + " " + context + " at " + at.x + "," + at.y + "," + at.z + " scale " + scale.x);
    }
}
