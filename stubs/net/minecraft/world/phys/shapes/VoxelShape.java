// Stand-in for Minecraft's VoxelShape: one box in block coordinates, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import javax.annotation.Nullable;

public class VoxelShape {
    @Nullable
    final AABB box;

    VoxelShape(@Nullable AABB box) {
        this.box = box;
    }

    public boolean m_83281_() {
        return box == null;
    }
}
