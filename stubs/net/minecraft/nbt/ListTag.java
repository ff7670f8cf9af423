// Stand-in for Minecraft's ListTag: NBT values of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public byte m_7060_() {
        return 9;
    }

    public byte m_7264_() {
        return type;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.m_6434_(out);
        }
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        list.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, Tag tag) {
        if (!list.isEmpty() && tag.m_7060_() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        type = tag.m_7060_();
        list.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        // No element-type check here, unlike Minecraft's ListTag, which throws on a mismatch.
        return list.set(index, tag);
    }

    @Override
    public Tag remove(int index) {
        // Emptying the list keeps the old type; Minecraft's resets it to 0.
        return list.remove(index);
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128744_(int index) {
        return index >= 0 && index < size() && get(index) instanceof ListTag l ? l : new ListTag();
    }

    public int m_128763_(int index) {
        return index >= 0 && index < size() && get(index) instanceof IntTag i ? i.value : 0;
    }
}
