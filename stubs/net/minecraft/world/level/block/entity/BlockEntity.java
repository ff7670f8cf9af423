// Stand-in for Minecraft's BlockEntity: the NBT data loaded into it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public void m_142466_(CompoundTag tag) {
        this.data = tag.m_6426_();
    }

    public CompoundTag m_187482_() {
        return data.m_6426_();
    }

    /**
     * This body is empty, while Minecraft's setChanged marks the chunk for saving.
     */
    public void m_6596_() {
    }
}
