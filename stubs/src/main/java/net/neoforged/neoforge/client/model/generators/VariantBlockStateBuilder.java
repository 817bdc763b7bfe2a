// Stand-in for NeoForge's VariantBlockStateBuilder: one variant for each state of the block.
package net.neoforged.neoforge.client.model.generators;

import java.util.function.Function;

import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class VariantBlockStateBuilder {
    private final Block block;
    private final JsonObject variants = new JsonObject();

    public VariantBlockStateBuilder(Block block) { this.block = block; }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            // Only the first model is written; NeoForge writes the whole array as weighted
            // choices.
            variants.add(state.getVariantName(), mapper.apply(state)[0].toJSON());
        }
        return this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
