// NeoForge stand-in.
package net.neoforged.fml.common;

/**
 * Has no runtime retention, unlike NeoForge's.
 */
public @interface EventBusSubscriber {
    String modid();

    Bus bus() default Bus.GAME;

    enum Bus {
        GAME, MOD
    }
}
