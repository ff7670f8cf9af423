// Stand-in for Workers' AbstractWorkAreaEntity, used here only as a type.
package com.talhanation.workers.entities.workarea;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractWorkAreaEntity extends Entity {
    protected AbstractWorkAreaEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
