// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Plain id strings here; Minecraft's are attribute holders.
     */
    public static final String MAX_HEALTH = "minecraft:max_health";
    public static final String MOVEMENT_SPEED = "minecraft:movement_speed";

    private Attributes() {
    }
}
