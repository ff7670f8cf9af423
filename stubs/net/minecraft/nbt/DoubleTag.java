// Stand-in for Minecraft's DoubleTag (NBT type 6).
package net.minecraft.nbt;

public class DoubleTag extends ValueTag<Double> {
    public DoubleTag(double value) {
        super(value);
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    public double m_7061_() {
        return value;
    }
}
