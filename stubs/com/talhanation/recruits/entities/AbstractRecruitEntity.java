// Stand-in for Recruits' AbstractRecruitEntity: owner, cost, follow state, equipment setters and spawn values.
package com.talhanation.recruits.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.UUID;

import javax.annotation.Nullable;

public abstract class AbstractRecruitEntity extends Mob {
    @Nullable
    private UUID ownerUUID;
    private int cost;
    private int followState;

    protected AbstractRecruitEntity(EntityType<? extends AbstractRecruitEntity> type, Level level) {
        super(type, level);
    }

    /** Full health at spawn. */
    public static void applySpawnValues(AbstractRecruitEntity recruit) {
        recruit.m_21153_(recruit.m_21233_());
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Nullable
    public Player getOwner() {
        return ownerUUID != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerUUID) instanceof Player p ? p : null;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setFollowState(int state) {
        this.followState = state;
    }

    /**
     * These three do nothing in this stub, while in Recruits they set up the recruit's equipment
     * and spawn bonus.
     */
    public void setEquipment() {
    }

    public void setDropEquipment() {
    }

    public void setRandomSpawnBonus() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) {
            tag.m_128362_("OwnerUUID", ownerUUID);
        }
        tag.m_128405_("Cost", cost);
        tag.m_128405_("FollowState", followState);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUUID = tag.m_128403_("OwnerUUID") ? tag.m_128342_("OwnerUUID") : null;
        cost = tag.m_128451_("Cost");
        followState = tag.m_128451_("FollowState");
    }
}
