// Stand-in for Minecraft's HolderLookup: the registry access handed to saving and data generation.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
