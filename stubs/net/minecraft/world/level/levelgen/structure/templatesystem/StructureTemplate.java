// Stand-in for Minecraft's StructureTemplate: keeps the compound of its structure file.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public class StructureTemplate {
    private CompoundTag data = new CompoundTag();

    /**
     * The block lookup is ignored and the compound is only copied, where Minecraft parses it.
     */
    public void m_74638_(HolderGetter<Block> blocks, CompoundTag tag) {
        this.data = tag.m_6426_();
    }

    public CompoundTag m_74618_(CompoundTag tag) {
        for (String key : data.m_128431_()) {
            tag.m_128365_(key, data.m_128423_(key).m_6426_());
        }
        return tag;
    }
}
