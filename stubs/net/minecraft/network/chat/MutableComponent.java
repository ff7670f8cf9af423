// Stand-in for Minecraft's MutableComponent: text, translation arguments and one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.Locale;

import javax.annotation.Nullable;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    @Nullable
    private ChatFormatting style;

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Replaces any earlier format; Minecraft's MutableComponent adds each format on top of its
        // style.
        this.style = format;
        return this;
    }

    @Nullable
    public ChatFormatting getStyleColor() {
        return style;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable, args);
        copy.style = style;
        return copy;
    }

    public String getKey() {
        return text;
    }

    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        String pattern = Language.getInstance().getOrDefault(text);
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(Locale.ROOT, pattern, resolved);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
