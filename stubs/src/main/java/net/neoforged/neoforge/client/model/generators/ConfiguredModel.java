// Stand-in for NeoForge's ConfiguredModel: a model and its rotation in a blockstate variant.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

/**
 * Holds only the model and y rotation; NeoForge's also carries x rotation, uvlock and weight.
 */
public record ConfiguredModel(ModelFile model, int rotationY) {
    public static Builder builder() { return new Builder(); }

    public JsonObject toJSON() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationY != 0) {
            json.addProperty("y", rotationY);
        }
        return json;
    }

    public static class Builder {
        private ModelFile model;
        private int rotationY;

        public Builder modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public ConfiguredModel[] build() { return new ConfiguredModel[]{new ConfiguredModel(model, rotationY)}; }
    }
}
