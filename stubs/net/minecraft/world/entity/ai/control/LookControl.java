// Stand-in for Minecraft's LookControl: where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public class LookControl {
    @Nullable
    private Vec3 target;

    /**
     * Only stores the point, unlike Minecraft, which also sets turn speeds.
     */
    public void m_24964_(Vec3 target) {
        this.target = target;
    }

    @Nullable
    public Vec3 target() {
        return target;
    }
}
