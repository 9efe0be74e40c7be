// Minecraft stand-in.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text) { this.text = text; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    // No screen here.
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    public String getString() {
        var result = new StringBuilder(text);
        siblings.forEach(s -> result.append(s.getString()));
        return result.toString();
    }
}
