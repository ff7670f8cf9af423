// Stand-in for Mojang's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /**
     * Only translations are kept here; Minecraft's PoseStack keeps full matrices.
     */
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[3]);
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) {
        double[] pose = poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public void m_252880_(float x, float y, float z) {
        m_85837_(x, y, z);
    }

    /** The current translation, x, y, z. */
    public double[] translation() {
        return poses.peek().clone();
    }

    public int depth() {
        return poses.size();
    }
}
