// Stands in for Minecraft's CommandBuildContext, which the stand-in commands never read.
package net.minecraft.commands;

public interface CommandBuildContext {
}
