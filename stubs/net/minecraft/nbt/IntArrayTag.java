// Stand-in for Minecraft's IntArrayTag (NBT type 11).
package net.minecraft.nbt;

public class IntArrayTag extends ValueTag<int[]> {
    public IntArrayTag(int[] value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 11;
    }
}
