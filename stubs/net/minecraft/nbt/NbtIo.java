// Stand-in for Minecraft's NbtIo: gzip-compressed binary NBT, every tag type.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return m_128934_(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), new NbtAccounter(Long.MAX_VALUE));
    }

    /** Reads uncompressed NBT, each tag, array and string counted against the accounter before it is kept. */
    public static CompoundTag m_128934_(DataInput data, NbtAccounter accounter) throws IOException {
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        return (CompoundTag) read(data, (byte) 10, 0, accounter);
    }

    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            data.writeByte(10);
            data.writeUTF("");
            tag.m_6434_(data);
        }
    }

    private static Tag read(DataInput in, byte type, int depth, NbtAccounter accounter) throws IOException {
        if (depth > 512) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        // A flat 8 bytes per tag, plus payload, is counted here rather than Minecraft's per-type
        // sizes, so quotas trip at different totals.
        accounter.m_6800_(8);
        switch (type) {
            case 1: return new ByteTag(in.readByte());
            case 2: return new ShortTag(in.readShort());
            case 3: return new IntTag(in.readInt());
            case 4: return new LongTag(in.readLong());
            case 5: return new FloatTag(in.readFloat());
            case 6: return new DoubleTag(in.readDouble());
            case 7: {
                byte[] bytes = new byte[length(in, accounter, 1)];
                in.readFully(bytes);
                return new ByteArrayTag(bytes);
            }
            case 8: return new StringTag(utf(in, accounter));
            case 9: {
                byte elementType = in.readByte();
                int size = length(in, accounter, 0);
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(read(in, elementType, depth + 1, accounter));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = utf(in, accounter);
                    compound.m_128365_(key, read(in, t, depth + 1, accounter));
                }
                return compound;
            }
            case 11: {
                int[] ints = new int[length(in, accounter, 4)];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new IntArrayTag(ints);
            }
            case 12: {
                long[] longs = new long[length(in, accounter, 8)];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return new LongArrayTag(longs);
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }

    private static int length(DataInput in, NbtAccounter accounter, int width) throws IOException {
        int length = in.readInt();
        // Lengths above 16,777,216 (1 << 24) fail here, a cap Minecraft's reader does not set; for
        // example, 16,777,217 ints are refused before any allocation.
        if (length < 0 || length > 1 << 24) {
            throw new IOException("Invalid NBT length " + length);
        }
        accounter.m_6800_((long) length * width);
        return length;
    }

    private static String utf(DataInput in, NbtAccounter accounter) throws IOException {
        String text = in.readUTF();
        accounter.m_6800_(2L * text.length());
        return text;
    }
}
