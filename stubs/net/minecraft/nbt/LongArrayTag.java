// Stand-in for Minecraft's LongArrayTag (NBT type 12).
package net.minecraft.nbt;

public class LongArrayTag extends ValueTag<long[]> {
    public LongArrayTag(long[] value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 12;
    }
}
