// Stand-in for Minecraft's ServerLevel: blocks in a map (air where unset, build height -64 to 320), block entities and entities.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final int MAX_BUILD_HEIGHT = 320;

    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public StructureTemplateManager m_215082_() {
        return server.m_236738_();
    }

    private boolean outside(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= MAX_BUILD_HEIGHT;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Positions outside the build height give plain air here, where Minecraft gives void air.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outside(pos) || m_8055_(pos) == state) {
            return false;
        }
        BlockState old = m_8055_(pos);
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_().hasBlockEntity()) {
                blockEntities.put(pos, new BlockEntity(pos, state));
            }
        }
        // Only door and bed halves react here and other flag bits are ignored, where Minecraft
        // updates every neighbour's shape and sends block updates.
        BlockPos other = otherHalf(pos, old);
        // Without flag 16 the neighbours' shapes update: a door or bed half left without its other half turns to air.
        if ((flags & 16) == 0 && other != null && pos.equals(otherHalf(other, m_8055_(other))) && !other.equals(otherHalf(pos, state))) {
            m_7731_(other, Blocks.f_50016_.m_49966_(), flags);
        }
        return true;
    }

    @Nullable
    private static BlockPos otherHalf(BlockPos pos, BlockState state) {
        if (state.m_61138_(BlockStateProperties.f_61401_)) {
            return pos.m_7918_(0, state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.LOWER ? 1 : -1, 0);
        }
        return state.m_61138_(BlockStateProperties.f_61391_) ? pos.m_5484_(state.m_61143_(BlockStateProperties.f_61374_),
                state.m_61143_(BlockStateProperties.f_61391_) == BedPart.FOOT ? 1 : -1) : null;
    }

    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        // Always succeeds and replaces any entity with the same id, where Minecraft refuses an
        // entity whose UUID is already in the level.
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    @Nullable
    @Override
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return entities.values().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    /** One game tick: each live entity ticks; dead ones leave the level. */
    public void tick() {
        for (Entity entity : entities()) {
            if (entity.m_6084_()) {
                entity.m_8119_();
            }
        }
        entities.values().removeIf(e -> !e.m_6084_());
    }
}
