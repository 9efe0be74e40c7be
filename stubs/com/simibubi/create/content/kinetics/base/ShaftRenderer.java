// Create stand-in.
package com.simibubi.create.content.kinetics.base;

public class ShaftRenderer {
    /**
     * Ignores the context and draws nothing; Create's renders the turning shaft.
     */
    public ShaftRenderer(Object context) { }
}
