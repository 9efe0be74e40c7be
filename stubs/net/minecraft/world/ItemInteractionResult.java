// Minecraft stand-in.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS, CONSUME, FAIL, PASS_TO_DEFAULT_BLOCK_INTERACTION
}
