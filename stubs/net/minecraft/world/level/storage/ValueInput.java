// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

import java.util.Optional;

public final class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public Optional<String> getString(String key) {
        // A value of another type is converted or throws here, where Minecraft gives empty.
        return json.has(key) ? Optional.of(json.get(key).getAsString()) : Optional.empty();
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }
}
