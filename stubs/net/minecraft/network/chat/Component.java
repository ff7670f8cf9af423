// Stand-in for Minecraft's Component: literal or translatable chat text.
package net.minecraft.network.chat;

/**
 * Lacks the style and sibling methods of Minecraft's Component.
 */
public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
