// Stand-in for Minecraft's Vec3i: integer coordinates.
package net.minecraft.core;

/**
 * Not Comparable, unlike Minecraft's Vec3i.
 */
public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public Vec3i m_7918_(int dx, int dy, int dz) {
        return new Vec3i(x + dx, y + dy, z + dz);
    }

    public Vec3i m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public Vec3i m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    public Vec3i m_5484_(Direction direction, int distance) {
        return m_7918_(direction.m_122429_() * distance, direction.m_122430_() * distance, direction.m_122431_() * distance);
    }

    public double m_203193_(Position pos) {
        double dx = x + 0.5 - pos.m_7096_();
        double dy = y + 0.5 - pos.m_7098_();
        double dz = z + 0.5 - pos.m_7094_();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Minecraft's Vec3i prints Vec3i{x=1, y=2, z=3} instead.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
