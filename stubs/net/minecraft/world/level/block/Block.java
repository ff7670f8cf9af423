// Stand-in for Minecraft's Block: one per id, with Minecraft's plain shape, replaceability and item.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class Block implements ItemLike {
    private static final List<String> AIR = List.of("air", "cave_air", "void_air");
    private static final List<String> NO_ITEM = List.of("air", "cave_air", "void_air", "water", "lava", "fire");
    private static final List<String> NO_COLLISION = List.of("torch", "flower", "sapling", "fern", "grass", "rail",
            "button", "pressure_plate", "sign", "water", "lava", "vine", "banner", "redstone_wire", "fire",
            "dandelion", "poppy", "dead_bush", "snow", "lever", "tulip", "orchid");
    private static final List<String> REPLACEABLE = List.of("water", "lava", "grass", "fern", "snow", "vine",
            "dead_bush", "fire");
    private static final List<String> PARTIAL = List.of("slab", "stairs", "fence", "wall", "door", "bed", "chest",
            "carpet", "pane", "lantern", "farmland", "dirt_path", "ladder", "campfire", "lectern", "cake", "anvil",
            "bell", "bars", "chain", "pot", "head", "skull");
    private static final List<String> BLOCK_ENTITIES = List.of("chest", "barrel", "furnace", "smoker", "sign",
            "bed", "banner", "hopper", "dispenser", "dropper", "lectern", "bell", "campfire", "spawner",
            "shulker_box", "jukebox", "brewing_stand", "beehive", "bee_nest", "structure_block", "jigsaw");

    private final ResourceLocation id;
    private final Item item;
    private final BlockState defaultState;

    public Block(ResourceLocation id) {
        this.id = id;
        ForgeRegistries.BLOCKS.register(id, this);
        // Minecraft gives no item to many more blocks, such as wall torches; here every block but
        // these six ids gets one.
        this.item = NO_ITEM.contains(id.m_135815_()) ? Items.f_41852_ : Items.forBlock(id);
        this.defaultState = BlockState.of(this, Map.of());
    }

    private boolean pathHas(List<String> words) {
        String path = id.m_135815_();
        return words.stream().anyMatch(w -> path.contains(w) && !(w.equals("grass") && path.equals("grass_block"))
                && !(w.equals("snow") && path.equals("snow_block")));
    }

    public boolean isAir() {
        return AIR.contains(id.m_135815_());
    }

    public boolean isReplaceable() {
        return isAir() || pathHas(REPLACEABLE);
    }

    /**
     * Guessed from words in the id, so a block Minecraft gives a block entity, such as an
     * enchanting table, is missed here.
     */
    public boolean hasBlockEntity() {
        return pathHas(BLOCK_ENTITIES);
    }

    /**
     * Picked from words in the id, unlike Minecraft, where each block defines its own shapes;
     * stairs or a fence here is a plain half-height box.
     */
    public VoxelShape shape() {
        if (isAir() || pathHas(NO_COLLISION)) {
            return Shapes.m_83040_();
        }
        return pathHas(PARTIAL) ? Shapes.m_83048_(0, 0, 0, 1, 0.5, 1) : Shapes.m_83144_();
    }

    @Override
    public Item m_5456_() {
        return item;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public static BlockState m_49803_(int id) {
        BlockState state = BlockState.byId(id);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public static int m_49956_(@Nullable BlockState state) {
        return state == null ? 0 : state.id();
    }

    public static boolean m_49916_(VoxelShape shape) {
        return Shapes.isFullBlock(shape);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
