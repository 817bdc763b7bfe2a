// Stand-in for Minecraft's chat Component: a translation key with its arguments, or literal text.
package net.minecraft.network.chat;

public record Component(String text, boolean translatable, Object... args) {
    public static Component translatable(String key, Object... args) { return new Component(key, true, args); }
    public static Component literal(String text) { return new Component(text, false); }
    public static Component empty() { return literal(""); }

    /** The text itself; no language is loaded, so a translatable gives its key as the game does then. */
    public String getString() { return text; }
}
