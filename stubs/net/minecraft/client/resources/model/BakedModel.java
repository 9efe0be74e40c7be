// Minecraft stand-in.
package net.minecraft.client.resources.model;

public record BakedModel(ModelResourceLocation location) { }
