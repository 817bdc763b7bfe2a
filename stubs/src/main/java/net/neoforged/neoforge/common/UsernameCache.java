// Stand-in for NeoForge's UsernameCache: the last name of every player who joined.
package net.neoforged.neoforge.common;

import java.util.*;

public class UsernameCache {
    /**
     * These names stay in memory only; NeoForge also saves them to a file.
     */
    private static final Map<UUID, String> NAMES = new HashMap<>();

    public static void setUsername(UUID uuid, String name) { NAMES.put(uuid, name); }
    public static String getLastKnownUsername(UUID uuid) { return NAMES.get(uuid); }
}
