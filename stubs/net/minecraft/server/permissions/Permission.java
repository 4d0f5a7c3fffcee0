// Stands in for Minecraft's Permission: the command level it asks for.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
