// Stand-in for NeoForge's ExistingFileHelper: a resource exists when it is on the classpath.
// The minecraft namespace counts as present, being the game's own assets.
package net.neoforged.neoforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public boolean exists(ResourceLocation loc, String prefix, String suffix) {
        return loc.getNamespace().equals("minecraft")
                || getClass().getResource("/assets/" + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix) != null;
    }

    /** Fails, naming the resource, when it does not exist. */
    public ResourceLocation require(ResourceLocation loc, String prefix, String suffix) {
        if (!exists(loc, prefix, suffix)) {
            throw new IllegalStateException(prefix + " " + loc + " does not exist in any known resource pack");
        }
        return loc;
    }
}
