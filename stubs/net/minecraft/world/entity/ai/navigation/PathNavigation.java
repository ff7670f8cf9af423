// Stand-in for Minecraft's PathNavigation: walks the mob straight to its path's target at its movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    @Nullable
    public Path m_7864_(BlockPos target, int accuracy) {
        // Minecraft runs a pathfinder here and may return null; this stub always returns a direct
        // path to the target and ignores accuracy.
        return new Path(target);
    }

    public boolean m_26536_(@Nullable Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean m_26571_() {
        return path == null;
    }

    public void m_26573_() {
        path = null;
    }

    public void m_7638_() {
        if (path == null) {
            return;
        }
        BlockPos target = path.m_77406_();
        Vec3 to = new Vec3(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
        double distance = Math.sqrt(mob.m_20238_(to));
        double step = speed * mob.m_21133_(Attributes.f_22279_);
        if (distance <= step) {
            // Minecraft steers the mob through its move control; this stub sets the position
            // outright.
            mob.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            path = null;
            return;
        }
        double f = step / distance;
        mob.m_6034_(mob.m_20185_() + (to.f_82479_ - mob.m_20185_()) * f, mob.m_20186_() + (to.f_82480_ - mob.m_20186_()) * f,
                mob.m_20189_() + (to.f_82481_ - mob.m_20189_()) * f);
    }
}
