// Stand-in for Workers' WorkerVillagerRenderer.
package com.talhanation.workers.client.render;

import com.talhanation.workers.entities.AbstractWorkerEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class WorkerVillagerRenderer extends EntityRenderer<AbstractWorkerEntity> {
    public WorkerVillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
