// Stand-in for Minecraft's ByteTag (NBT type 1).
package net.minecraft.nbt;

public class ByteTag extends ValueTag<Byte> {
    public ByteTag(byte value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 1;
    }
}
