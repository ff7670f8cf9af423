// Stand-in for Minecraft's ShortTag (NBT type 2).
package net.minecraft.nbt;

public class ShortTag extends ValueTag<Short> {
    public ShortTag(short value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 2;
    }
}
