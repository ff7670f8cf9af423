// Stand-in for Minecraft's BlockRenderDispatcher: a block is drawn as the eight corners of its cube at the pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    @Deprecated
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (state.m_60795_()) {
            return;
        }
        // Every non-air state becomes the same cube in the translucent type, ignoring Minecraft's
        // model and render layer.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110466_());
        double[] at = poseStack.translation();
        for (int corner = 0; corner < 8; corner++) {
            consumer.m_5483_(at[0] + (corner & 1), at[1] + (corner >> 1 & 1), at[2] + (corner >> 2 & 1))
                    .m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16)
                    .m_7120_(packedLight & 0xFFFF, packedLight >> 16).m_5601_(0, 1, 0).m_5752_();
        }
    }
}
