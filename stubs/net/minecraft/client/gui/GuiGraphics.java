// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage; textures and items are flat colours.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public BufferedImage image() {
        return image;
    }

    /**
     * Any colour whose top six alpha bits are zero is made opaque, for fills as well as text;
     * Minecraft does this only for text, so such a fill is invisible there.
     */
    private static Color color(int argb) {
        return new Color((argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(color(color));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        g.setPaint(new GradientPaint(0, y1, color(colorFrom), 0, y2, color(colorTo)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return x;
        }
        for (int i = 0; i < text.length(); i++) {
            if (dropShadow) {
                g.setColor(color((color & 0xFCFCFC) >> 2 | color & 0xFF000000));
                g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH + 1, y + 9);
            }
            g.setColor(color(color));
            g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 8);
        }
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        boolean styled = text instanceof MutableComponent m && m.getStyleColor() != null;
        return m_280056_(font, text.getString(), x, y, styled ? ((MutableComponent) text).getStyleColor().m_126665_() : color, dropShadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280614_(font, text, centerX - font.m_92895_(text.getString()) / 2, y, color, true);
    }

    /** Textures are not loaded: the area shows as the grey of Minecraft's container backgrounds. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280509_(x, y, x + width, y + height, 0xFFC6C6C6);
        g.setColor(color(0xFF555555));
        g.drawRect(x, y, width - 1, height - 1);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            m_280509_(x, y, x + 16, y + 16, 0xFF000000 | stack.m_41720_().toString().hashCode() & 0xFFFFFF);
        }
    }
}
