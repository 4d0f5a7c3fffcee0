// Stands in for Minecraft's EntityRenderer: what draws an entity type on the client.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer {
}
