// Stand-in for Minecraft's DataGenerator: keeps the providers to run, then runs them in order.
package net.minecraft.data;

import java.io.IOException;
import java.util.*;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput packOutput) { this.packOutput = packOutput; }
    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) { providers.add(provider); }
        return provider;
    }

    public void run() throws IOException {
        for (DataProvider provider : providers) { provider.run(); }
    }
}
