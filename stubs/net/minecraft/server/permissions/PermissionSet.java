// Stands in for Minecraft's PermissionSet: a command level that grants every permission up to it.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
