// Minecraft stand-in: no clients connect here, so nothing is encoded for them.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    public static final Object INT = Integer.class;
}
