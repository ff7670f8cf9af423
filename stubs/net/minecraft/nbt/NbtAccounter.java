// Stand-in for Minecraft's NbtAccounter: how many bytes reading NBT may take up, failing past them.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    public NbtAccounter(long quota) {
        this.quota = quota;
    }

    public void m_6800_(long bytes) {
        usage += bytes;
        if (usage > quota) {
            throw new RuntimeException("NBT takes up " + usage + " bytes, more than the " + quota + " allowed");
        }
    }
}
