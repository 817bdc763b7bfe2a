// Stand-in for Minecraft's StateDefinition: a block's properties and every state they make.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private StateDefinition(O owner, List<Property<?>> properties) {
        List<Map<String, Comparable<?>>> combos = new ArrayList<>(List.of(new TreeMap<>()));
        for (Property<?> property : properties) {
            List<Map<String, Comparable<?>>> next = new ArrayList<>();
            for (Map<String, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<String, Comparable<?>> extended = new TreeMap<>(combo);
                    extended.put(property.getName(), value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        combos.forEach(values -> states.add((S) new BlockState((Block) owner, values)));
    }

    public S any() { return states.get(0); }
    public List<S> getPossibleStates() { return states; }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Does not reject a repeated property name, as the game's builder does.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
