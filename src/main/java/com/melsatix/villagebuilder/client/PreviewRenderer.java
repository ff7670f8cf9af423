/*
 * Keeps a client-side preview: a list of block positions and a parallel list of block states,
 * replaced by set and emptied by clear. Once per frame, at the after-translucent-blocks stage, it
 * draws each state at its position through one semi-transparent consumer. It then draws a single
 * box around the union of all positions. Both lists are static and shared between the setters and
 * the render handler, and the handler draws nothing while the position list is empty.
 */
package com.melsatix.villagebuilder.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Yari saydam yapi onizlemesi ve tum onizlemeyi kapsayan blok cercevesi.
 * Goze uzaklik kisitli tutulur.
 */
@Mod.EventBusSubscriber(modid = "villagebuilder", value = Dist.CLIENT)
public final class PreviewRenderer {

    private PreviewRenderer() {
    }

    /**
     * Passed with the translucent buffer to GhostVertexConsumer, so every ghost vertex in a frame
     * gets this same alpha.
     */
    private static final float GHOST_ALPHA = 0.45F;
    /**
     * Kept squared so it can be compared directly with the squared block-to-camera distance. A
     * block 100 away gives 10000 < 16384 and is drawn; one 130 away gives 16900 and is skipped.
     */
    private static final double RENDER_DISTANCE_SQR = 128.0 * 128.0;

    /**
     * Entry i of STATES is drawn at entry i of POSITIONS, so callers must pass lists of equal
     * length.
     */
    private static final List<BlockPos> POSITIONS = new ArrayList<>();
    private static final List<BlockState> STATES = new ArrayList<>();

    /** Verilen dunya pozisyonlariyla onizlemeyi etkinlestirir. */
    public static void set(final List<BlockPos> positions, final List<BlockState> states) {
        // Both lists are emptied first, so a new preview replaces the old one instead of appending
        // to it.
        POSITIONS.clear();
        STATES.clear();
        POSITIONS.addAll(positions);
        STATES.addAll(states);
    }

    /** Onizlemeyi kaldirir. */
    public static void clear() {
        POSITIONS.clear();
        STATES.clear();
    }

    @SubscribeEvent
    public static void onRenderLevel(final RenderLevelStageEvent event) {
        // The event fires once for each render stage, so this filter limits drawing to one pass
        // per frame; with no positions the buffers and pose are never touched.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || POSITIONS.isEmpty()) {
            return;
        }

        final Minecraft minecraft = Minecraft.m_91087_();
        final Vec3 cam = event.getCamera().m_90583_();
        final PoseStack poseStack = event.getPoseStack();
        final MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();

        // Tum hayalet bloklar ayni yari saydam tampona yazilir.
        final VertexConsumer ghost = new GhostVertexConsumer(
                buffers.m_6299_(RenderType.m_110466_()), GHOST_ALPHA);
        // The block renderer asks this source for a buffer per render type; answering every type
        // with the same ghost consumer sends all model parts, solid or cutout, into the one
        // translucent batch.
        final MultiBufferSource ghostBuffer = type -> ghost;

        // This outer push is popped only after the outline, so the camera translation covers both
        // the ghosts and the box and does not leak into later renderers.
        poseStack.m_85836_();
        // Tum dunya verisi kamera goreli cizilir.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        for (int i = 0; i < POSITIONS.size(); i++) {
            final BlockPos pos = POSITIONS.get(i);
            // The range check is per block; skipped blocks still widen the outline, since
            // renderOutline walks every position.
            if (pos.m_203193_(cam) > RENDER_DISTANCE_SQR) {
                continue;
            }
            // Each block gets its own push/pop, so its translation starts from the camera-relative
            // origin instead of adding to the previous block's.
            poseStack.m_85836_();
            poseStack.m_252880_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // 15728880: tam parlaklik
            minecraft.m_91289_().m_110912_(
                    STATES.get(i), poseStack, ghostBuffer,
                    15728880,
                    OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
        // The ghost batch is flushed here, before the outline uses a different render type from
        // the same buffer source.
        buffers.m_109912_(RenderType.m_110466_());

        // Called before the outer pop, so the box, given in world coordinates, gets the same
        // camera offset as the ghosts.
        renderOutline(poseStack, buffers);
        poseStack.m_85849_();
    }

    /** Tum onizlemeyi kapsayan kutu cercevesi. */
    private static void renderOutline(final PoseStack poseStack,
                                      final MultiBufferSource.BufferSource buffers) {
        // The box grows by union with each block's unit cube. For example, blocks at (0,0,0) and
        // (2,1,0) give a box from (0,0,0) to (3,2,1).
        AABB bounds = null;
        for (final BlockPos pos : POSITIONS) {
            final AABB box = new AABB(pos);
            bounds = bounds == null ? box : bounds.m_82367_(box);
        }
        // Null only when the list is empty, which onRenderLevel already rules out before calling.
        if (bounds == null) {
            return;
        }
        LevelRenderer.m_109646_(poseStack,
                buffers.m_6299_(RenderType.m_110504_()),
                bounds, 0.85F, 0.7F, 0.3F, 0.9F);
        buffers.m_109912_(RenderType.m_110504_());
    }
}
