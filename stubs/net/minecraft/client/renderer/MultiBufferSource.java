// Stand-in for Minecraft's MultiBufferSource; its BufferSource keeps what each RenderType drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new HashMap<>();
        private final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return building.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        /**
         * Keeps the type's vertices in the drawn record instead of sending them to the GPU; a type
         * with nothing pending is ignored.
         */
        public void m_109912_(RenderType renderType) {
            BufferBuilder builder = building.remove(renderType);
            if (builder != null) {
                drawn.computeIfAbsent(renderType, type -> new ArrayList<>()).addAll(builder.vertices());
            }
        }

        /** The vertices drawn with a render type since the last clear. */
        public List<BufferBuilder.Vertex> drawn(RenderType renderType) {
            return drawn.getOrDefault(renderType, List.of());
        }

        public void clearDrawn() {
            drawn.clear();
        }
    }
}
