// Stand-in for Minecraft's TagsProvider: writes a tag only when it has entries; the mod adds none.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public abstract class TagsProvider<T> implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected TagsProvider(CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    public CompletableFuture<TagsProvider<T>> contentsGetter() { return CompletableFuture.completedFuture(this); }
    /**
     * Writes nothing here; Minecraft's provider saves the built tag files.
     */
    @Override
    public void run() { addTags(lookupProvider.join()); }
}
