// Stand-in for Minecraft's LevelRenderer: the twelve edges of a box, as line vertices at the pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue,
                                 float alpha) {
        double[] at = poseStack.translation();
        double[] xs = {box.f_82288_, box.f_82291_};
        double[] ys = {box.f_82289_, box.f_82292_};
        double[] zs = {box.f_82290_, box.f_82293_};
        for (int a = 0; a < 8; a++) {
            for (int axis = 0; axis < 3; axis++) {
                int b = a | 1 << axis;
                if (b == a) {
                    continue;
                }
                for (int corner : new int[]{a, b}) {
                    // Only the pose's translation is used and each normal is (0, 1, 0), not the
                    // edge direction as in Minecraft.
                    consumer.m_5483_(at[0] + xs[corner & 1], at[1] + ys[corner >> 1 & 1], at[2] + zs[corner >> 2 & 1])
                            .m_85950_(red, green, blue, alpha).m_5601_(0, 1, 0).m_5752_();
                }
            }
        }
    }
}
