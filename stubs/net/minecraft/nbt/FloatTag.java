// Stand-in for Minecraft's FloatTag (NBT type 5).
package net.minecraft.nbt;

public class FloatTag extends ValueTag<Float> {
    public FloatTag(float value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 5;
    }
}
