/*
 * Checks how schematics become block placements: the catalog's listing, source, naming and
 * buildable filter, and how the loader rotates, sorts and strips data. It also covers the
 * foundation the loader adds under gaps, its handling of helper blocks and palettes, and the
 * materials count. Each test builds a fresh GameHost and writes its own schematics, so the tests
 * share no state. BuildTask is then driven through resolve, advance, save and load to check
 * progress and restored state. describe turns placements into position and state strings, so a
 * whole list, order included, compares in one assertion.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.Fixtures.Schematic;
import com.melsatix.villagebuilder.building.BlockPlacement;
import com.melsatix.villagebuilder.building.BuildTask;
import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.building.StructureCatalog.Entry;
import com.melsatix.villagebuilder.building.StructureLoader;
import com.melsatix.villagebuilder.building.StructureSource;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;

import org.junit.jupiter.api.Test;

import standin.GameHost;

class StructureTest {

    private static ResourceLocation id(String id) {
        return new ResourceLocation(id);
    }

    private static List<String> describe(List<BlockPlacement> placements) {
        return placements.stream().map(p -> p.pos() + " " + p.state()).toList();
    }

    @Test
    void catalogListsWorldModAndVillageHousesInOrder() throws Exception {
        GameHost host = Fixtures.host();
        // One schematic is saved as mybuilds:barn, and one by hand as Big_Barn.nbt in a farm
        // folder, which the catalog lists lower-cased as mybuilds:farm/big_barn; the .txt file
        // beside them is ignored.
        new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").write(host, "mybuilds:barn");
        new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").write(Fixtures.worldFile(host, id("mybuilds:farm/big_barn"))
                .resolveSibling("Big_Barn.nbt"));
        Files.writeString(Fixtures.worldFile(host, id("mybuilds:notes")).resolveSibling("notes.txt"), "not a structure");
        ResourceLocation house = id("minecraft:village/plains/houses/plains_small_house_1");
        assertEquals(List.of(new Entry(id("villagebuilder:watchtower"), StructureSource.MOD),
                new Entry(id("mybuilds:barn"), StructureSource.WORLD),
                new Entry(id("mybuilds:farm/big_barn"), StructureSource.WORLD),
                new Entry(house, StructureSource.VANILLA)), StructureCatalog.list(host.level));
        // Only world entries have a world file; the mod watchtower gives an empty result.
        assertTrue(StructureCatalog.worldFile(host.server, id("mybuilds:barn")).isPresent());
        assertFalse(StructureCatalog.worldFile(host.server, id("villagebuilder:watchtower")).isPresent());
        // The name comes from the last path part, with underscores as spaces and each word
        // capitalised; the double underscore in oak__door still gives a single space.
        assertEquals("Plains Small House 1", StructureCatalog.prettyName(house));
        assertEquals("Oak Door", StructureCatalog.prettyName(id("a:b/oak__door")));
        // Only mod structures and village houses pass: desert_temple_1 in a houses folder does,
        // while the plains lamp in a houses folder, streets, the igloo, outpost houses and other
        // namespaces do not.
        assertEquals(List.of(true, true, false, false, false, false, false), Stream.of("villagebuilder:anything",
                "minecraft:village/desert/houses/desert_temple_1", "minecraft:village/plains/houses/plains_lamp_1",
                "minecraft:village/plains/streets/corner_01", "minecraft:igloo/top", "minecraft:outpost/houses/x",
                "other:thing").map(s -> StructureCatalog.isBuildable(host.level, id(s))).toList());
    }

    /** A 3 x 2 x 3 schematic with stairs facing north, a door and a chest with items, over gaps 2 deep. */
    @Test
    void loadTurnsSortsStripsAndPutsTheFoundationFirst() throws Exception {
        GameHost host = Fixtures.host();
        // Stone from y -2 to 0 under the 3 by 3 area, then air dug two deep at three spots, so the
        // foundation has gaps to fill.
        Fixtures.fill(host, new BlockPos(0, -2, 0), new BlockPos(2, 0, 2), "minecraft:stone");
        for (BlockPos gap : List.of(new BlockPos(0, 0, 0), new BlockPos(2, 0, 0), new BlockPos(2, 0, 1))) {
            Fixtures.fill(host, gap.m_7918_(0, -1, 0), gap, "minecraft:air");
        }
        // Chest data with items, a loot table and a name; loading keeps only CustomName.
        CompoundTag chest = new CompoundTag();
        chest.m_128365_("Items", new ListTag());
        chest.m_128359_("LootTable", "minecraft:chests/village");
        chest.m_128359_("CustomName", "Box");
        ResourceLocation hut = new Schematic(3, 2, 3).add(0, 0, 0, "minecraft:stone_bricks")
                .add(1, 0, 0, "minecraft:oak_stairs[facing=north,half=bottom]").add(2, 0, 0, "minecraft:chest[facing=north]", chest)
                .add(0, 0, 2, "minecraft:grass_block").add(1, 0, 1, "minecraft:oak_door[facing=north,half=lower]")
                .add(1, 1, 1, "minecraft:oak_door[facing=north,half=upper]").add(0, 1, 2, "minecraft:water")
                .add(2, 1, 2, "minecraft:air").write(host, "mybuilds:hut");

        // Placed at y 1 and turned 90 degrees clockwise, a schematic x, z goes to 2 - z, x: the
        // chest at 2, 0 lands at 2, 2 and the grass at 0, 2 at 0, 0, and facing north becomes
        // east.
        List<BlockPlacement> placements = StructureLoader.load(host.level, hut, new BlockPos(0, 1, 0), Rotation.CLOCKWISE_90);
        // Foundation comes first, each gap column from top to bottom: bricks under the bricks,
        // cobblestone under the grass and the stairs. The eight set cells follow, sorted by y,
        // then x, then z, with water and air kept.
        assertEquals(List.of("[0, 0, 0] minecraft:cobblestone", "[0, -1, 0] minecraft:cobblestone",
                "[2, 0, 0] minecraft:stone_bricks", "[2, -1, 0] minecraft:stone_bricks",
                "[2, 0, 1] minecraft:cobblestone", "[2, -1, 1] minecraft:cobblestone",
                "[0, 1, 0] minecraft:grass_block", "[1, 1, 1] minecraft:oak_door{facing=east, half=lower}",
                "[2, 1, 0] minecraft:stone_bricks", "[2, 1, 1] minecraft:oak_stairs{facing=east, half=bottom}",
                "[2, 1, 2] minecraft:chest{facing=east}", "[0, 2, 0] minecraft:water", "[0, 2, 2] minecraft:air",
                "[1, 2, 1] minecraft:oak_door{facing=east, half=upper}"), describe(placements));
        assertEquals("{CustomName=Box}", placements.get(10).nbt().toString());

        // Materials count structure blocks only, without foundation, water or air, and both door
        // halves give 2; the ties follow the unrotated y, x, z order: bricks, grass, stairs,
        // chest.
        assertEquals(List.of("minecraft:oak_door=2", "minecraft:stone_bricks=1", "minecraft:grass_block=1",
                "minecraft:oak_stairs=1", "minecraft:chest=1"), StructureLoader.requiredMaterials(host.level, hut).stream()
                .map(m -> m.item() + "=" + m.count()).toList());
        // A structure that does not exist gives an empty list rather than an error.
        assertEquals(List.of(), StructureLoader.load(host.level, id("mybuilds:missing"), BlockPos.f_121853_, Rotation.NONE));
    }

    @Test
    void eachRotationTurnsPositionsAndFacingThenMovesToTheOrigin() throws Exception {
        GameHost host = Fixtures.host();
        ResourceLocation pair = new Schematic(2, 1, 1).add(0, 0, 0, "minecraft:stone")
                .add(1, 0, 0, "minecraft:furnace[facing=north]").write(host, "mybuilds:pair");
        // Rotation.values runs NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90. After
        // turning, the smallest corner moves to the origin, so at 180 the furnace takes x 0 facing
        // south. loadRaw adds no foundation even with no ground under y 5.
        assertEquals(List.of(
                List.of("[0, 5, 0] minecraft:stone", "[1, 5, 0] minecraft:furnace{facing=north}"),
                List.of("[0, 5, 0] minecraft:stone", "[0, 5, 1] minecraft:furnace{facing=east}"),
                List.of("[0, 5, 0] minecraft:furnace{facing=south}", "[1, 5, 0] minecraft:stone"),
                List.of("[0, 5, 0] minecraft:furnace{facing=west}", "[0, 5, 1] minecraft:stone")),
                Stream.of(Rotation.values()).map(r -> describe(StructureLoader.loadRaw(host.level, pair, new BlockPos(0, 5, 0), r))).toList());
    }

    @Test
    void foundationStopsAtGroundAtDepth24AndAtTheWorldBottom() throws Exception {
        GameHost host = Fixtures.host();
        ResourceLocation block = new Schematic(1, 1, 1).add(0, 0, 0, "minecraft:stone").write(host, "mybuilds:block");
        // Tall grass at y 8 and dirt at y 7 lie under the block placed at 9, 9, 0.
        Fixtures.fill(host, new BlockPos(9, 8, 0), new BlockPos(9, 8, 0), "minecraft:tall_grass");
        Fixtures.fill(host, new BlockPos(9, 7, 0), new BlockPos(9, 7, 0), "minecraft:dirt");
        // Each size is the block plus its foundation: 2, as the tall grass is filled and the dirt
        // stops it; 25, as over empty air the foundation stops at 24; 15, as from y -50 only 14
        // blocks, y -51 to -64, lie above the world bottom.
        assertEquals(List.of(2, 25, 15), Stream.of(new BlockPos(9, 9, 0), new BlockPos(0, 100, 0), new BlockPos(0, -50, 0))
                .map(origin -> StructureLoader.load(host.level, block, origin, Rotation.NONE).size()).toList());
    }

    @Test
    void helperBlocksAndBadIndicesAreSkippedAndOnlyTheFirstPaletteCounts() throws Exception {
        GameHost host = Fixtures.host();
        // The jigsaw, structure void and structure block cells must all be dropped.
        CompoundTag tag = new Schematic(4, 1, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:jigsaw")
                .add(2, 0, 0, "minecraft:structure_void").add(3, 0, 0, "minecraft:structure_block").build();
        // A copy of the first block entry that points at palette index 7, past the four-entry
        // palette.
        CompoundTag outOfRange = tag.m_128437_("blocks", 10).m_128728_(0).m_6426_();
        outOfRange.m_128405_("state", 7);
        tag.m_128437_("blocks", 10).add(outOfRange);
        // The palette moves into a palettes list with a second, dirt-only palette, and only the
        // first palette is read.
        ListTag palettes = new ListTag();
        palettes.add(tag.m_128437_("palette", 10));
        ListTag second = new ListTag();
        CompoundTag dirt = new CompoundTag();
        dirt.m_128365_("Name", StringTag.m_129297_("minecraft:dirt"));
        second.add(dirt);
        palettes.add(second);
        tag.m_128473_("palette");
        tag.m_128365_("palettes", palettes);
        ResourceLocation id = id("mybuilds:helpers");
        // Written by hand because the tag was edited after build.
        try (var out = Files.newOutputStream(Files.createDirectories(Fixtures.worldFile(host, id).getParent()).resolve("helpers.nbt"))) {
            NbtIo.m_128947_(tag, out);
        }
        assertEquals(List.of("[0, 0, 0] minecraft:stone"), describe(StructureLoader.loadRaw(host.level, id, BlockPos.f_121853_, Rotation.NONE)));
    }

    @Test
    void taskCountsProgressAndComesBackFromItsSave() throws Exception {
        GameHost host = Fixtures.host();
        // The stone at y 9 under the 120-block row means no foundation, so the task has exactly
        // 120 placements.
        Schematic row = new Schematic(120, 1, 1);
        for (int x = 0; x < 120; x++) {
            row.add(x, 0, 0, "minecraft:stone");
        }
        ResourceLocation id = row.write(host, "mybuilds:row");
        Fixtures.fill(host, new BlockPos(0, 9, 0), new BlockPos(119, 9, 0), "minecraft:stone");
        BuildTask task = new BuildTask(id, new BlockPos(0, 10, 0), Rotation.CLOCKWISE_180);
        // Before resolve the task has no placements, so peek gives null.
        assertNull(task.peek());
        task.resolve(host.level);
        for (int i = 0; i < 37; i++) {
            task.advance();
        }
        // 37 of 120 is 30.8 percent, rounded down to 30.
        assertEquals(30, task.getPercent());
        assertEquals(37, task.placed().size());
        // Save and load keep the next block and the origin, but the loaded task must be resolved
        // again before peek.
        BuildTask loaded = BuildTask.load(task.save());
        loaded.resolve(host.level);
        assertEquals(task.peek(), loaded.peek());
        assertEquals(task.getOrigin(), loaded.getOrigin());

        CompoundTag save = task.save();
        // An unknown rotation name loads as NONE: the next block is then the 38th of the unrotated
        // load.
        save.m_128359_("Rotation", "SIDEWAYS");
        BuildTask unrotated = BuildTask.load(save);
        unrotated.resolve(host.level);
        assertEquals(StructureLoader.load(host.level, id, new BlockPos(0, 10, 0), Rotation.NONE).get(37), unrotated.peek());
        // A structure id that does not parse makes load return null.
        save.m_128359_("Structure", "Not An Id");
        assertNull(BuildTask.load(save));
    }
}
