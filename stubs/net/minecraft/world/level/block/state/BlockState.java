// Stand-in for Minecraft's BlockState: a block with property values, one canonical instance with a numeric id each.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

public class BlockState {
    private static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<List<Object>, BlockState> CANONICAL = new HashMap<>();

    private final Block block;
    private final Map<String, String> values;
    private final int id;

    private BlockState(Block block, Map<String, String> values, int id) {
        this.block = block;
        this.values = values;
        this.id = id;
    }

    public static synchronized BlockState of(Block block, Map<String, String> values) {
        Map<String, String> sorted = new TreeMap<>(values);
        return CANONICAL.computeIfAbsent(List.of(block, sorted), k -> {
            BlockState state = new BlockState(block, sorted, BY_ID.size());
            BY_ID.add(state);
            return state;
        });
    }

    @Nullable
    public static synchronized BlockState byId(int id) {
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : null;
    }

    public int id() {
        return id;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block.isAir();
    }

    public boolean m_247087_() {
        return block.isReplaceable();
    }

    /**
     * The level and position are ignored here, so each state of a block gets the block's one
     * shape.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.shape();
    }

    public SoundType m_60827_() {
        // Every state here gives the stone sound type, where Minecraft returns the block's own
        // sound type.
        return SoundType.f_56742_;
    }

    @Deprecated
    public BlockState m_60717_(Rotation rotation) {
        // Only a horizontal facing value turns here, while Minecraft's rotate hands the work to
        // the block, which may change other properties.
        String facing = values.get("facing");
        if (facing == null || rotation == Rotation.NONE) {
            return this;
        }
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (direction.m_7912_().equals(facing)) {
                return with("facing", rotation.m_55954_(direction).m_7912_());
            }
        }
        return this;
    }

    private BlockState with(String name, String value) {
        Map<String, String> changed = new TreeMap<>(values);
        changed.put(name, value);
        return of(block, changed);
    }

    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
        String value = values.get(property.m_61708_());
        return value != null && property.m_6215_(value).isPresent();
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + this);
        }
        return property.m_6215_(values.get(property.m_61708_())).get();
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        // A property the state lacks is simply added here, where Minecraft's setValue throws
        // IllegalArgumentException.
        return with(property.m_61708_(), property.m_6940_(value));
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
