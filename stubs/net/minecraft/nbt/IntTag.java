// Stand-in for Minecraft's IntTag (NBT type 3).
package net.minecraft.nbt;

public class IntTag extends ValueTag<Integer> {
    public IntTag(int value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 3;
    }

    /**
     * Never cached, unlike Minecraft's.
     */
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }
}
