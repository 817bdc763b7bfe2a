// Stand-in for Minecraft's AbstractWidget: position, size, message, focus and hover.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    protected int width, height;
    private int x, y;
    private Component message;
    private boolean focused, hovered;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /**
     * There is no visible flag; Minecraft skips drawing an invisible widget.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public int getX() { return x; }
    public int getY() { return y; }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Component getMessage() { return message; }
    public boolean isActive() { return active; }
    public boolean isHoveredOrFocused() { return hovered || focused; }
    @Override
    public boolean isFocused() { return focused; }
    @Override
    public void setFocused(boolean focused) { this.focused = focused; }
    public int getFGColor() { return active ? 0xFFFFFF : 0xA0A0A0; }
}
