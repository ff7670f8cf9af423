// Stand-in for Minecraft's ChatFormatting: text colours by their RGB value.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Five of Minecraft's twenty-two values.
     */
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), GOLD(0xFFAA00), YELLOW(0xFFFF55), RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
