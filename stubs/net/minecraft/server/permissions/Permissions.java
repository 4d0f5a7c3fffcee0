// Stand-in for Minecraft's Permissions, as command levels.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_MODERATOR = new Permission(2);

    private Permissions() {
    }

    public record Permission(int level) {
        public boolean hasPermission(Permission permission) {
            return level >= permission.level;
        }
    }
}
