// Stands in for Minecraft's Permissions: the moderator command permission, level 2.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_MODERATOR = new Permission(2);

    private Permissions() {
    }
}
