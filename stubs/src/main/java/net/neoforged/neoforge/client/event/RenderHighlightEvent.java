// Stand-in for NeoForge's RenderHighlightEvent: the outline of the block under the crosshair.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;

public abstract class RenderHighlightEvent extends Event {
    public static class Block extends RenderHighlightEvent {
        /**
         * The hit result is dropped here; NeoForge's event keeps it for getTarget.
         */
        public Block(BlockHitResult target) {
        }
    }
}
