// Minecraft stand-in, with each side's turn about Y from south.
package net.minecraft.core;

public enum Direction {
    DOWN(0), UP(0), NORTH(180), SOUTH(0), WEST(90), EAST(270);

    private final float yRot;

    Direction(float yRot) { this.yRot = yRot; }
    public float toYRot() { return yRot; }
}
