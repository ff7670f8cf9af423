/*
 * Tests the blueprint item from placing a preview through starting a build. The setup hires a
 * builder that needs no materials and writes a two-block shed structure. It then sends a select
 * command, which leaves the player holding a blueprint for the shed. The tests right-click ground
 * blocks to place, move and clear the preview, and read the target and rotation stored in the
 * blueprint's tag. They count the vertices one frame draws for the ghost blocks and the outline
 * box. A second click on the same spot hands the work to the builder.
 */
package com.melsatix.villagebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsatix.villagebuilder.Fixtures.Schematic;
import com.melsatix.villagebuilder.client.GhostVertexConsumer;
import com.melsatix.villagebuilder.client.PreviewRenderer;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.network.BuilderCommandPacket;
import com.melsatix.villagebuilder.network.ModNetwork;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameHost;

class BlueprintTest {

    private GameHost host;
    private BuilderVillager builder;

    @BeforeEach
    void takeABlueprintFromThePanel() throws Exception {
        host = Fixtures.host();
        // Stone floor at y -1 over x and z from -6 to 6, so clicks land on solid ground and the
        // shed's blocks sit at y 0.
        Fixtures.fill(host, new BlockPos(-6, -1, -6), new BlockPos(6, -1, 6), "minecraft:stone");
        builder = Fixtures.hire(host, 2.5, 0, 0.5);
        builder.setRequiresMaterials(false);
        // Stone at x 0 and a north-facing furnace at x 1. The furnace's facing shows how the
        // structure was rotated once built.
        new Schematic(2, 1, 1).add(0, 0, 0, "minecraft:stone").add(1, 0, 0, "minecraft:furnace[facing=north]").write(host, "mybuilds:shed");
        ModNetwork.CHANNEL.sendToServer(new BuilderCommandPacket(builder.m_19879_(), "select:mybuilds:shed"));
        // Clears renderer state and setup messages, so each test sees only its own vertices and
        // messages.
        PreviewRenderer.clear();
        host.player.receivedMessages().clear();
    }

    private ItemStack blueprint() {
        return host.player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /** Vertices of one frame, relative to the camera at the player's eyes, (0.5, 1.62, 0.5). */
    private List<BufferBuilder.Vertex> drawn(RenderType type) {
        // Renders a whole frame first, so the vertex list reflects the preview as the latest
        // clicks left it.
        host.renderFrame();
        return host.client.m_91269_().m_110104_().drawn(type);
    }

    @Test
    void firstClickPreviewsTurnedByFacingAndTheSecondStartsTheBuild() {
        // Facing west stores CLOCKWISE_90, which turns the shed's x axis onto +z. The blocks land
        // at z 0 and z 1, so relative to the camera at x 0.5 and z 0.5 every ghost vertex lies
        // within x -0.5..0.5 and z -0.5..1.5.
        host.face(Direction.WEST);
        host.useItemOn(new BlockPos(0, -1, 0));
        assertEquals(List.of("Preview of Shed placed. Right-click the same spot again to build."), Fixtures.messages(host));
        assertEquals("{X=0, Y=0, Z=0}", blueprint().m_41784_().m_128469_("Target").toString());
        assertEquals("CLOCKWISE_90", blueprint().m_41784_().m_128461_("Rotation"));
        assertTrue(blueprint().m_41720_().m_5812_(blueprint()));
        List<BufferBuilder.Vertex> ghost = drawn(RenderType.m_110466_());
        // Eight ghost vertices per block, two blocks.
        assertEquals(16, ghost.size());
        assertTrue(ghost.stream().allMatch(v -> v.alpha() == 114 && v.x() >= -0.5 && v.x() <= 0.5 && v.z() >= -0.5 && v.z() <= 1.5));
        List<BufferBuilder.Vertex> box = drawn(RenderType.m_110504_());
        assertEquals(24, box.size());
        // The largest outline z, 1.5, plus the camera's 0.5 gives 2.0: the far edge of the
        // two-block footprint.
        assertEquals(2.0, box.stream().mapToDouble(BufferBuilder.Vertex::z).max().orElseThrow() + 0.5, 1e-6);

        // A second click on the same spot starts the build, and the ghost list must then be empty.
        host.useItemOn(new BlockPos(0, -1, 0));
        assertTrue(blueprint().m_41619_());
        assertTrue(drawn(RenderType.m_110466_()).isEmpty());
        // After 60 ticks both blocks stand, and the furnace's north facing has turned a quarter
        // clockwise to east.
        host.tick(60);
        assertEquals(List.of("minecraft:stone", "minecraft:furnace{facing=east}"),
                List.of(host.level.m_8055_(BlockPos.f_121853_).toString(), host.level.m_8055_(new BlockPos(0, 0, 1)).toString()));
    }

    @Test
    void aClickElsewhereMovesThePreviewAndSneakInTheAirClearsIt() {
        host.useItemOn(new BlockPos(0, -1, 0));
        // A click on a different block moves the target instead of starting the build.
        host.useItemOn(new BlockPos(3, -1, 3));
        assertEquals("{X=3, Y=0, Z=3}", blueprint().m_41784_().m_128469_("Target").toString());
        // Target (3,0,3) minus the camera's 0.5 puts every vertex at 2.5 or beyond on both axes.
        assertTrue(drawn(RenderType.m_110466_()).stream().allMatch(v -> v.x() >= 2.5 && v.z() >= 2.5));
        // Using the item in the air without sneaking leaves the preview in place.
        host.useItem();
        assertFalse(drawn(RenderType.m_110466_()).isEmpty());
        host.sneak(true);
        host.useItem();
        assertFalse(blueprint().m_41784_().m_128441_("Target"));
        assertFalse(blueprint().m_41720_().m_5812_(blueprint()));
        assertTrue(drawn(RenderType.m_110466_()).isEmpty());
        // The third message, after the place and move messages.
        assertEquals("Preview cleared.", Fixtures.messages(host).get(2));
    }

    @Test
    void eachFacingGivesItsRotation() {
        List<String> rotations = new ArrayList<>();
        // South gives NONE, and each further quarter turn of facing adds a clockwise quarter turn
        // of rotation.
        for (Direction facing : List.of(Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST)) {
            host.face(facing);
            host.useItemOn(new BlockPos(facing.m_122416_(), -1, 0));
            rotations.add(blueprint().m_41784_().m_128461_("Rotation"));
        }
        assertEquals(List.of("NONE", "CLOCKWISE_90", "CLOCKWISE_180", "COUNTERCLOCKWISE_90"), rotations);
    }

    @Test
    void aBlueprintWhoseBuilderIsGoneForeignOrFarIsLost() {
        // Three clicks, one per failure: the builder moved to x 70.5, then owned by a random UUID,
        // then removed. Each click must give the not-found message, and none may leave a target.
        builder.m_6034_(70.5, 0, 0.5);
        host.useItemOn(new BlockPos(0, -1, 0));
        builder.m_6034_(2.5, 0, 0.5);
        builder.setOwnerUUID(UUID.randomUUID());
        host.useItemOn(new BlockPos(0, -1, 0));
        builder.m_146870_();
        host.tick();
        host.useItemOn(new BlockPos(0, -1, 0));
        assertEquals(3, Fixtures.messages(host).stream().filter("The builder of this blueprint can't be found."::equals).count());
        assertFalse(blueprint().m_41784_().m_128441_("Target"));
        assertTrue(drawn(RenderType.m_110466_()).isEmpty());
    }

    @Test
    void tooltipNamesTheStructureInGold() {
        List<Component> tooltip = new ArrayList<>();
        // The tooltip has the structure name in gold first, then a gray line with the blueprint's
        // translation key.
        blueprint().m_41720_().m_7373_(blueprint(), host.level, tooltip, () -> false);
        assertEquals(List.of("Shed GOLD", "tooltip.villagebuilder.blueprint GRAY"), tooltip.stream()
                .map(c -> ((MutableComponent) c).getKey() + " " + ((MutableComponent) c).getStyleColor()).toList());
    }

    @Test
    void farBlocksAreCulledButBoxedAndGhostAlphaScalesColours() {
        // One block near the camera and one 200 blocks out along x. Only the near block's 8 ghost
        // vertices are drawn, but the outline still reaches x 201 (200.5 plus the camera's 0.5).
        PreviewRenderer.set(List.of(new BlockPos(1, 0, 1), new BlockPos(200, 0, 1)),
                List.of(Fixtures.state("minecraft:stone"), Fixtures.state("minecraft:stone")));
        assertEquals(8, drawn(RenderType.m_110466_()).size());
        assertEquals(201.0, drawn(RenderType.m_110504_()).stream().mapToDouble(BufferBuilder.Vertex::x).max().orElseThrow() + 0.5, 1e-6);
        BufferBuilder sink = new BufferBuilder();
        // With a 0.5 factor only alpha halves: 200 becomes 100 and 100 becomes 50, while position
        // and colour pass through.
        GhostVertexConsumer ghost = new GhostVertexConsumer(sink, 0.5F);
        ghost.m_5483_(1, 2, 3).m_6122_(200, 100, 50, 200).m_5752_();
        ghost.m_7404_(10, 20, 30, 100);
        ghost.m_5752_();
        assertEquals(List.of(new BufferBuilder.Vertex(1, 2, 3, 200, 100, 50, 100), new BufferBuilder.Vertex(1, 2, 3, 10, 20, 30, 50)),
                sink.vertices());
    }
}
