// Stand-in for Workers' AbstractWorkerEntity: the worker routine checks (the routines themselves are not run) and owner notices.
package com.talhanation.workers.entities;

import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.workers.entities.workarea.AbstractWorkAreaEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public abstract class AbstractWorkerEntity extends AbstractRecruitEntity {
    protected AbstractWorkerEntity(EntityType<? extends AbstractWorkerEntity> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AbstractWorkAreaEntity getCurrentWorkArea();

    @Nullable
    public abstract Predicate<ItemEntity> getAllowedItems();

    @Nullable
    public abstract List<Item> inventoryInputHelp();

    /** Each routine asks for its trip whenever the worker is free; a worker type narrows these. */
    public boolean needsToGetToChest() {
        return true;
    }

    public boolean needsToDeposit() {
        return true;
    }

    public boolean needsToGetItems() {
        return true;
    }

    public boolean canGoHomeNow() {
        return true;
    }

    public boolean needsToSleep() {
        return true;
    }

    public void notifyOwnerAlways(Component message) {
        Player owner = getOwner();
        if (owner != null) {
            owner.m_213846_(message);
        }
    }
}
