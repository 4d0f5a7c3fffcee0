// Stand-in for Minecraft's Permissions, as command levels.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Level COMMANDS_MODERATOR = new Level(2);

    private Permissions() {
    }

    public record Level(int level) {
        public boolean hasPermission(Level permission) {
            return level >= permission.level;
        }
    }
}
