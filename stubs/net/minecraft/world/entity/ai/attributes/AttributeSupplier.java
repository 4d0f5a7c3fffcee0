// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public final class AttributeSupplier {
    private AttributeSupplier() {
    }

    public static final class Builder {
        private final Map<String, Double> values = new HashMap<>();

        public Builder add(String attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * An unset attribute unboxes null and throws NullPointerException here; Minecraft's
         * AttributeSupplier throws IllegalArgumentException.
         */
        public double getValue(String attribute) {
            return values.get(attribute);
        }
    }
}
