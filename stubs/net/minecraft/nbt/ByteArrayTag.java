// Stand-in for Minecraft's ByteArrayTag (NBT type 7).
package net.minecraft.nbt;

public class ByteArrayTag extends ValueTag<byte[]> {
    public ByteArrayTag(byte[] value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 7;
    }
}
