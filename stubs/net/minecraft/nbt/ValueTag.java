// Stand-in helper for Minecraft's leaf NBT tags: one payload value, its type id and its binary form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

abstract class ValueTag<V> implements Tag {
    final V value;

    ValueTag(V value) {
        this.value = value;
    }

    @Override
    public Tag m_6426_() {
        // Array tags return themselves and so share one array, where Minecraft's byte, int and
        // long array tags copy the array.
        return this;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        switch (m_7060_()) {
            case 1 -> out.writeByte((Byte) value);
            case 2 -> out.writeShort((Short) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            case 7 -> {
                byte[] bytes = (byte[]) value;
                out.writeInt(bytes.length);
                out.write(bytes);
            }
            case 8 -> out.writeUTF((String) value);
            case 11 -> {
                int[] ints = (int[]) value;
                out.writeInt(ints.length);
                for (int i : ints) {
                    out.writeInt(i);
                }
            }
            case 12 -> {
                long[] longs = (long[]) value;
                out.writeInt(longs.length);
                for (long l : longs) {
                    out.writeLong(l);
                }
            }
            default -> throw new IOException("not a value tag: " + m_7060_());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag<?> other && other.m_7060_() == m_7060_() && Objects.deepEquals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_7060_(), value instanceof int[] ints ? java.util.Arrays.hashCode(ints) : value);
    }

    @Override
    public String toString() {
        return value instanceof int[] ints ? java.util.Arrays.toString(ints) : String.valueOf(value);
    }
}
