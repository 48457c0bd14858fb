// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    /** The plain text, translated, with the siblings' text after it. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
