// Stand-in for Minecraft's StringTag (NBT type 8).
package net.minecraft.nbt;

public class StringTag extends ValueTag<String> {
    public StringTag(String value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    /**
     * Accepts null, unlike Minecraft's StringTag.
     */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }
}
