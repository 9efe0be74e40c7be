// Minecraft stand-in.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI, FIRST_PERSON_RIGHT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, THIRD_PERSON_LEFT_HAND
}
