// Create stand-in.
package com.simibubi.create.content.kinetics.base;

public class SingleAxisRotatingVisual {
    /**
     * Ignores its arguments; Create's builds a visual showing the spinning shaft.
     */
    public static SingleAxisRotatingVisual shaft(Object context, KineticBlockEntity blockEntity) { return new SingleAxisRotatingVisual(); }
}
