// Stand-in for Minecraft's Blocks: the blocks the mod names, and a block for any other id read.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /**
     * Each constant here is looked up in the Forge block registry by id, while Minecraft's Blocks
     * creates and registers its blocks itself.
     */
    public static final Block f_50016_ = get(new ResourceLocation("air"));
    public static final Block f_50093_ = get(new ResourceLocation("farmland"));
    public static final Block f_50440_ = get(new ResourceLocation("grass_block"));
    public static final Block f_50454_ = get(new ResourceLocation("structure_void"));
    public static final Block f_50652_ = get(new ResourceLocation("cobblestone"));
    public static final Block f_50677_ = get(new ResourceLocation("structure_block"));
    public static final Block f_50678_ = get(new ResourceLocation("jigsaw"));
    public static final Block f_152481_ = get(new ResourceLocation("dirt_path"));

    private Blocks() {
    }

    public static synchronized Block get(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return block != null ? block : new Block(id);
    }
}
