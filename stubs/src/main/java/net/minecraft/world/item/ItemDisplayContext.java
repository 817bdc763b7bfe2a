// Stand-in for Minecraft's ItemDisplayContext.
package net.minecraft.world.item;

/**
 * Lacks the game's NONE and HEAD contexts.
 */
public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND("thirdperson_lefthand"), THIRD_PERSON_RIGHT_HAND("thirdperson_righthand"),
    FIRST_PERSON_LEFT_HAND("firstperson_lefthand"), FIRST_PERSON_RIGHT_HAND("firstperson_righthand"),
    GUI("gui"), GROUND("ground"), FIXED("fixed");

    private final String name;

    ItemDisplayContext(String name) { this.name = name; }
    public String getSerializedName() { return name; }
}
