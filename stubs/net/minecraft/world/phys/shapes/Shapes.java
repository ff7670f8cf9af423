// Stand-in for Minecraft's Shapes: the empty shape, the full block and boxes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private static final VoxelShape EMPTY = new VoxelShape(null);

    private Shapes() {
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Swapped corners are reordered here, where Minecraft's box throws
        // IllegalArgumentException when a min is above its max.
        return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public static boolean isFullBlock(VoxelShape shape) {
        return BLOCK.box.equals(shape.box);
    }
}
