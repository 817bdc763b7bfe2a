// Stand-in for NeoForge's SpriteSourceProvider: compiles for the mod; no run adds it.
package net.neoforged.neoforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class SpriteSourceProvider {
    protected static final ResourceLocation BLOCKS_ATLAS = ResourceLocation.fromNamespaceAndPath("minecraft", "blocks");

    protected SpriteSourceProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper helper) {
    }

    protected abstract void gather();

    protected SourceList atlas(ResourceLocation id) { return new SourceList(); }

    protected static class SourceList {
        /**
         * Discards the source; NeoForge records it for the atlas file it writes.
         */
        public SourceList addSource(SpriteSource source) { return this; }
    }
}
