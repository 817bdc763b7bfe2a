// Stand-in for Minecraft's advancement Criterion: the item whose having unlocks a recipe.
package net.minecraft.advancements;

import net.minecraft.world.level.ItemLike;

public record Criterion(ItemLike item) {
}
