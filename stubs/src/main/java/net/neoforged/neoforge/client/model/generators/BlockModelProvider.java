// Stand-in for NeoForge's BlockModelProvider: looks up existing block models.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class BlockModelProvider {
    private final ExistingFileHelper helper;

    public BlockModelProvider(ExistingFileHelper helper) { this.helper = helper; }

    /** A bare name is looked up in the block/ folder. */
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ResourceLocation location = path.getPath().contains("/") ? path
                : ResourceLocation.fromNamespaceAndPath(path.getNamespace(), "block/" + path.getPath());
        return new ModelFile.ExistingModelFile(location, helper);
    }
}
