/*
 * Tests the builder villager on a stone floor. It covers the state a builder is hired with and
 * building a two-by-two wall block by block from its material container. Further tests halt on a
 * missing material, place second halves and block entity data, and cancel with and without undo.
 * The rest cover far-block timeouts, save and reload mid-build, and damage and death. Progress
 * comes from getProgress, which steps from 0 to 100 while building and reads -1 once no build
 * runs.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.Fixtures.Schematic;
import com.melsatix.villagebuilder.entity.BuilderVillager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameHost;

class BuilderTest {

    /**
     * One above the floor at y 0, so the wall's rows land at y 1 and y 2.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 1, 0);
    private GameHost host;
    private BuilderVillager builder;
    private ResourceLocation wall;

    @BeforeEach
    void hireBuilderBesideAWall() throws Exception {
        host = Fixtures.host();
        // Floor at y 0 over x and z from -3 to 6: 100 blocks, a count one test relies on.
        Fixtures.fill(host, new BlockPos(-3, 0, -3), new BlockPos(6, 0, 6), "minecraft:stone");
        builder = Fixtures.hire(host, 2.5, 1, 2.5);
        // Two blocks wide along x, with stone on the bottom row and oak planks on top.
        wall = new Schematic(2, 2, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:stone")
                .add(0, 1, 0, "minecraft:oak_planks").add(1, 1, 0, "minecraft:oak_planks").write(host, "mybuilds:wall");
    }

    private void stock(String id, int count) {
        // Adds count of the block's item form to the builder's container.
        builder.getMaterialContainer().m_19173_(new ItemStack(Fixtures.state(id).m_60734_(), count));
    }

    /**
     * Reads rows bottom first, with x ascending within each row, all at from's z; to's z is not
     * used.
     */
    private List<String> built(BlockPos from, BlockPos to) {
        List<String> states = new ArrayList<>();
        for (int y = from.m_123342_(); y <= to.m_123342_(); y++) {
            for (int x = from.m_123341_(); x <= to.m_123341_(); x++) {
                states.add(host.level.m_8055_(new BlockPos(x, y, from.m_123343_())).toString());
            }
        }
        return states;
    }

    private List<String> drops() {
        return host.level.entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().toString()).toList();
    }

    /**
     * Stops once progress reaches the percent or after 200 ticks. A build that has finished or
     * been cancelled reads -1 and so runs to the cap.
     */
    private void tickUntilProgress(int percent) {
        for (int i = 0; i < 200 && builder.getProgress() < percent; i++) {
            host.tick();
        }
    }

    @Test
    void hiredBuilderIsNamedCostedEquippedKeptAndOwned() {
        assertEquals("Builder", builder.m_7755_().getString());
        assertEquals(24, builder.getCost());
        assertEquals(List.of(40.0, 0.3, 0.3, 0.1, 0.5, 32.0, 0.0, 4.0), Stream.of(Attributes.f_22276_, Attributes.f_22279_,
                ForgeMod.SWIM_SPEED.get(), Attributes.f_22278_, Attributes.f_22281_, Attributes.f_22277_, ForgeMod.ENTITY_REACH.get(),
                Attributes.f_22283_).map(builder::m_21133_).toList());
        assertEquals(40.0F, builder.m_21223_());
        assertTrue(builder.m_21532_());
        assertTrue(builder.isOwnedBy(host.player));
        // A player with another name is not the owner, and after the owner UUID is cleared not
        // even the hiring player is.
        assertFalse(builder.isOwnedBy(new ServerPlayer(host.server, host.level, "Other")));
        builder.setOwnerUUID(null);
        assertFalse(builder.isOwnedBy(host.player));
    }

    @Test
    void buildsBlockByBlockFromTheChestAndTellsTheOwner() {
        stock("minecraft:stone", 2);
        stock("minecraft:oak_planks", 2);
        builder.startBuilding(wall, ORIGIN, Rotation.NONE, host.player);
        // A second start while building is refused with a message and does not restart the task.
        builder.startBuilding(wall, ORIGIN, Rotation.NONE, host.player);
        assertEquals(List.of("The builder starts on Wall.", "The builder is already building."), Fixtures.messages(host));
        // With stock on hand and a build just started, none of the five needs flags is set.
        assertEquals(List.of(false, false, false, false, false), List.of(builder.needsToGetToChest(), builder.needsToDeposit(),
                builder.needsToGetItems(), builder.canGoHomeNow(), builder.needsToSleep()));
        List<Integer> progress = new ArrayList<>(List.of(builder.getProgress()));
        // Records each change of progress over 70 ticks: four blocks give steps of 25, then -1
        // once done.
        for (int tick = 0; tick < 70; tick++) {
            host.tick();
            if (progress.get(progress.size() - 1) != builder.getProgress()) {
                progress.add(builder.getProgress());
            }
        }
        assertEquals(List.of(0, 25, 50, 75, 100, -1), progress);
        assertEquals(List.of("minecraft:stone", "minecraft:stone", "minecraft:oak_planks", "minecraft:oak_planks"),
                built(ORIGIN, new BlockPos(1, 2, 0)));
        // Two stone and two planks for four blocks leave the container empty.
        assertTrue(builder.getMaterialContainer().m_7927_().isEmpty());
        assertEquals("The builder has finished.", Fixtures.messages(host).get(2));
        assertNull(builder.getTask());
        // Once done the task is cleared and needsToSleep turns on.
        assertTrue(builder.needsToSleep());
    }

    @Test
    void missingMaterialStopsAtItsBlockWarnsOnceAndGoesOnWithoutMaterials() {
        stock("minecraft:stone", 2);
        // One plank short: even after 400 ticks the last plank spot stays air, and the warning
        // comes only once.
        stock("minecraft:oak_planks", 1);
        builder.startBuilding(wall, ORIGIN, Rotation.NONE, host.player);
        host.tick(400);
        assertEquals(List.of("minecraft:stone", "minecraft:stone", "minecraft:oak_planks", "minecraft:air"),
                built(ORIGIN, new BlockPos(1, 2, 0)));
        assertEquals(List.of("The builder starts on Wall.", "The builder needs block.minecraft.oak_planks in its chest."),
                Fixtures.messages(host));
        // Slot 0 still holds the 3 cobblestone afterwards, so with materials off the last plank is
        // placed without taking from the container.
        stock("minecraft:cobblestone", 3);
        builder.setRequiresMaterials(false);
        host.tick(30);
        assertEquals("minecraft:oak_planks", host.level.m_8055_(new BlockPos(1, 2, 0)).toString());
        assertEquals(3, builder.getMaterialContainer().m_8020_(0).m_41613_());
    }

    @Test
    void placesSecondHalvesBlockEntityDataSkipsWhatStandsAndStepsAside() throws Exception {
        CompoundTag chest = new CompoundTag();
        chest.m_128359_("CustomName", "Box");
        // A lower door half, an east-facing bed foot, a chest carrying a custom name, and stone at
        // a corner.
        ResourceLocation yard = new Schematic(3, 1, 3).add(0, 0, 0, "minecraft:oak_door[facing=north,half=lower]")
                .add(1, 0, 0, "minecraft:red_bed[facing=east,part=foot]").add(0, 0, 2, "minecraft:chest", chest)
                .add(2, 0, 2, "minecraft:stone").write(host, "mybuilds:yard");
        // Stone already stands where the schematic's stone goes, so that block is skipped.
        host.level.m_7731_(new BlockPos(2, 1, 2), Fixtures.state("minecraft:stone"), 3);
        // The builder stands on the chest's spot and must move off it before placing.
        builder.m_6034_(0.5, 1, 2.5);
        builder.setRequiresMaterials(false);
        builder.startBuilding(yard, ORIGIN, Rotation.NONE, host.player);
        host.tick(90);
        // The second halves are placed as well: the upper door above the lower half, and the bed
        // head one block east of the foot.
        assertEquals(List.of("minecraft:oak_door{facing=north, half=upper}", "minecraft:red_bed{facing=east, part=head}"),
                List.of(host.level.m_8055_(new BlockPos(0, 2, 0)).toString(), host.level.m_8055_(new BlockPos(2, 1, 0)).toString()));
        // The chest keeps its data, and the position in it is rewritten to its world spot.
        assertEquals("{CustomName=Box, x=0, y=1, z=2}", host.level.m_7702_(new BlockPos(0, 1, 2)).m_187482_().toString());
        // 100 floor blocks plus the pre-set stone, two door halves, two bed parts and the chest;
        // the skipped stone adds nothing.
        assertEquals(6, host.level.blocks().size() - 100);
        // The builder's box no longer overlaps the chest block.
        assertFalse(builder.m_20191_().m_82381_(new net.minecraft.world.phys.AABB(new BlockPos(0, 1, 2))));
        assertEquals("The builder has finished.", Fixtures.messages(host).get(1));
    }

    @Test
    void cancelKeepsTheBlocksOrUndoesWhatStillStandsWithRefunds() throws Exception {
        // With nothing building, cancel only gives the not-building message.
        builder.cancelBuild(host.player, false);
        stock("minecraft:stone", 4);
        stock("minecraft:oak_planks", 4);
        builder.startBuilding(wall, ORIGIN, Rotation.NONE, host.player);
        tickUntilProgress(50);
        // Cancel without undo at 50% keeps the two stone blocks placed so far.
        builder.cancelBuild(host.player, false);
        assertEquals(List.of("minecraft:stone", "minecraft:stone"), built(ORIGIN, new BlockPos(1, 1, 0)));
        assertEquals(-1, builder.getProgress());

        BlockPos other = new BlockPos(0, 1, 4);
        stock("minecraft:oak_door", 1);
        // Stone on both rows at x 0 and a lower door half at x 1, three entries in all.
        builder.startBuilding(new Schematic(2, 2, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:oak_door[facing=north,half=lower]")
                .add(0, 1, 0, "minecraft:stone").write(host, "mybuilds:gate"), other, Rotation.NONE, host.player);
        tickUntilProgress(66);
        // The first stone is replaced by dirt, so undo finds it changed and leaves it standing.
        host.level.m_7731_(other, Fixtures.state("minecraft:dirt"), 3);
        // Fills all 54 slots so the refunded door cannot go back into the container and drops as
        // an item instead.
        for (int slot = 0; slot < 54; slot++) {
            builder.getMaterialContainer().m_6836_(slot, new ItemStack(Fixtures.state("minecraft:dirt").m_60734_(), 64));
        }
        builder.cancelBuild(host.player, true);
        // The door's two halves are taken back while the dirt stays: 1 block in the message.
        assertEquals(List.of("minecraft:dirt", "minecraft:air", "minecraft:air", "minecraft:air"), built(other, other.m_7918_(1, 1, 0)));
        builder.setRequiresMaterials(false);
        // With materials off, undoing the two wall stones refunds nothing, so the door stays the
        // only drop.
        builder.startBuilding(wall, new BlockPos(4, 1, 0), Rotation.NONE, host.player);
        tickUntilProgress(50);
        builder.cancelBuild(host.player, true);
        assertEquals(List.of("The builder is not building anything.", "Building cancelled.", "Building cancelled, 1 blocks taken back.",
                "Building cancelled, 2 blocks taken back."),
                Fixtures.messages(host).stream().filter(m -> !m.startsWith("The builder starts")).toList());
        assertEquals(List.of("1 minecraft:oak_door"), drops());
    }

    @Test
    void aFarBlockIsPlacedFromWhereItStandsOnlyAfterItsOwnTimeout() throws Exception {
        // Floor at x 40 and 41, far from the builder at x 2.5.
        Fixtures.fill(host, new BlockPos(40, 0, 0), new BlockPos(41, 0, 0), "minecraft:stone");
        builder.setRequiresMaterials(false);
        builder.startBuilding(new Schematic(2, 1, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:stone")
                .write(host, "mybuilds:pair"), new BlockPos(40, 1, 0), Rotation.NONE, host.player);
        // After 90 ticks only the first block stands; the second waits for its own timeout.
        host.tick(90);
        assertEquals(List.of("minecraft:stone", "minecraft:air"), built(new BlockPos(40, 1, 0), new BlockPos(41, 1, 0)));
    }

    @Test
    void saveAndLoadMidBuildResumesToTheSameStructure() {
        stock("minecraft:stone", 4);
        stock("minecraft:oak_planks", 2);
        builder.setRequiresMaterials(true);
        builder.startBuilding(wall, new BlockPos(0, 2, 0), Rotation.NONE, host.player);
        // At 33% two of the four stone are used, leaving 2 in slot 0 after the reload.
        tickUntilProgress(33);
        // The reloaded entity must keep the stock, the materials flag and the owner, and continue
        // the same build.
        BuilderVillager loaded = (BuilderVillager) host.reload(builder);
        assertEquals(2, loaded.getMaterialContainer().m_8020_(0).m_41613_());
        assertTrue(loaded.requiresMaterials() && loaded.isOwnedBy(host.player));
        builder = loaded;
        tickUntilProgress(100);
        // Once finished, the saved tag has no BuildTask entry.
        assertFalse(host.save(loaded).m_128441_("BuildTask"));
        host.tick(5);
        // Six blocks stand and the container is empty, so all four stone and both planks were
        // placed.
        assertEquals(List.of("minecraft:stone", "minecraft:stone", "minecraft:stone", "minecraft:stone", "minecraft:oak_planks",
                "minecraft:oak_planks"), built(ORIGIN, new BlockPos(1, 3, 0)));
        assertTrue(loaded.getMaterialContainer().m_7927_().isEmpty());
    }

    @Test
    void ignoresSuffocationAndDropsTheChestOnDeath() {
        stock("minecraft:stone", 5);
        // Damage of type f_268612_ is refused: m_6469_ returns false.
        assertFalse(builder.m_6469_(new DamageSource(DamageTypes.f_268612_), 10));
        DamageSource generic = new DamageSource(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")),
                new ResourceLocation("generic")));
        assertTrue(builder.m_6469_(generic, 10));
        // 40 health minus 10 generic damage.
        assertEquals(30.0F, builder.m_21223_());
        // Another 30 brings health to 0. One tick later the five stocked stone lie as a drop and
        // the builder is gone.
        builder.m_6469_(generic, 30);
        host.tick();
        assertEquals(List.of("5 minecraft:stone"), drops());
        assertFalse(host.level.entities().contains(builder));
    }
}
