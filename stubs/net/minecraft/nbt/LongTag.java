// Stand-in for Minecraft's LongTag (NBT type 4).
package net.minecraft.nbt;

public class LongTag extends ValueTag<Long> {
    public LongTag(long value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 4;
    }
}
