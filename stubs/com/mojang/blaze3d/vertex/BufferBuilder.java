// Stand-in for Mojang's BufferBuilder: records each finished vertex (position and colour) instead of uploading it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** One vertex as drawn: position, then colour 0-255. */
    public record Vertex(double x, double y, double z, int red, int green, int blue, int alpha) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private double x;
    private double y;
    private double z;
    private int[] color = {255, 255, 255, 255};
    private int[] defaultColor;

    public List<Vertex> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = new int[]{red, green, blue, alpha};
        return this;
    }

    /**
     * Texture coordinates are dropped in this stub, unlike Minecraft's BufferBuilder, which writes
     * them with the vertex.
     */
    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        int[] c = defaultColor != null ? defaultColor : color;
        vertices.add(new Vertex(x, y, z, c[0], c[1], c[2], c[3]));
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        defaultColor = new int[]{red, green, blue, alpha};
    }

    @Override
    public void m_141991_() {
        defaultColor = null;
    }
}
