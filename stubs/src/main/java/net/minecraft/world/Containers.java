// Stand-in for Minecraft's Containers: drops stacks as item entities.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        // Empty stacks spawn too, at the block's centre; Minecraft skips them and scatters the
        // rest.
        for (ItemStack stack : stacks) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }
}
