// Stand-in for NeoForge's ModelFile.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ModelFile {
    private final ResourceLocation location;

    protected ModelFile(ResourceLocation location) { this.location = location; }
    public ResourceLocation getLocation() { return location; }

    /** A hand-made model that must already be among the resources. */
    public static class ExistingModelFile extends ModelFile {
        public ExistingModelFile(ResourceLocation location, ExistingFileHelper helper) {
            // This checks on construction; NeoForge's checks only in assertExistence.
            super(helper.require(location, "models", ".json"));
        }
    }
}
