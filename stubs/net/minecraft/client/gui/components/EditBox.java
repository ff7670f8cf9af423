// Stand-in for Minecraft's EditBox: a one-line text field that takes typed text while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

import javax.annotation.Nullable;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            m_94144_(value);
        }
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public boolean m_94204_() {
        return f_93624_ && m_93696_() && f_93623_;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_94204_() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') {
            return false;
        }
        // Characters are only appended at the end: there is no cursor or selection, unlike
        // Minecraft, which inserts at the cursor and replaces any selection.
        if (value.length() < maxLength) {
            m_94144_(value + codePoint);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled; Minecraft also takes delete, the arrows, home, end and Ctrl
        // shortcuts.
        if (!m_94204_() || keyCode != KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        if (value.isEmpty() && hint != null) {
            graphics.m_280614_(font, hint, x + 4, y + (height - 8) / 2, 0x707070, false);
        } else {
            graphics.m_280056_(font, font.m_92834_(value, width - 8), x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        }
    }
}
