// Stand-in for Minecraft's integrated server: one world folder, one level and its structure manager.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;

import java.nio.file.Path;

public class MinecraftServer {
    private final Path worldDir;
    private final StructureTemplateManager structureManager;
    private final ServerLevel overworld;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.structureManager = new StructureTemplateManager(m_129843_(LevelResource.f_78179_));
        // Only this one level is made, where Minecraft's server holds a level for each dimension.
        this.overworld = new ServerLevel(this);
    }

    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.m_78186_()).normalize();
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public StructureTemplateManager m_236738_() {
        return structureManager;
    }
}
