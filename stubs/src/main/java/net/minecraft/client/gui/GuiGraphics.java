// Stand-in for Minecraft's GuiGraphics, a recorder: each draw call becomes a readable line of the frame.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> frame;

    public GuiGraphics(List<String> frame) { this.frame = frame; }

    /** Needs the texture at assets/namespace/path on the classpath, as the game does to load it. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (Minecraft.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        frame.add("blit " + texture + " at " + x + "," + y + " uv " + (int) u + "," + (int) v + " size " + width + "x" + height);
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
        frame.add("item " + stack + " at " + x + "," + y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        frame.add("decorations " + stack + " at " + x + "," + y);
    }

    /**
     * Returns x unchanged; the game returns where the text ends.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        frame.add("text " + text + " at " + x + "," + y);
        return x;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }
}
