// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    public void putString(String key, String value) {
        json.addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }
}
