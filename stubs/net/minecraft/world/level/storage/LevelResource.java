// Stand-in for Minecraft's LevelResource: a folder of the world.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource f_78179_ = new LevelResource("generated");

    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String m_78186_() {
        return id;
    }
}
