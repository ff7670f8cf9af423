package com.melsatix.villagebuilder.entity.ai;

import com.melsatix.villagebuilder.building.BlockPlacement;
import com.melsatix.villagebuilder.building.BuildTask;
import com.melsatix.villagebuilder.entity.BuilderVillager;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the builder to place one block of its task after another. The builder walks near each
 * block first; if it cannot get there in time, the block is placed from where it stands.
 */
public class BuildGoal extends Goal {

    /** Ticks between placements of solid blocks. */
    private static final int PLACE_INTERVAL = 20;
    /** Clearing a block (placing air) is quicker than building it. */
    private static final int CLEAR_INTERVAL = 8;
    /** Accumulated approach ticks after which the block is placed from the current position. */
    private static final int UNREACHABLE_TIMEOUT = 60;
    /**
     * Squared so it can be compared with squared distances directly; the builder must be within 4
     * blocks of the block centre to count as close.
     */
    private static final double REACH_SQR = 4.0 * 4.0;
    /** Send the change to clients without neighbour or shape updates. */
    private static final int PLACE_FLAGS = 18;
    /** Ticks before retrying a placement that lacked material. */
    private static final int MISSING_MATERIAL_RETRY = 20;
    /** Navigation speed used when walking to a block. */
    private static final double WALK_SPEED = 1.0;

    private final BuilderVillager builder;
    private int placeCooldown;
    private int unreachableTicks;
    /**
     * Counts down on each missing-material call; starts at 0, so the first warning goes out at
     * once.
     */
    private int warnCooldown;

    public BuildGoal(BuilderVillager builder) {
        this.builder = builder;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // A finished task keeps the goal for one more tick, which clears it and tells the owner.
        return builder.getTask() != null;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // Switch the builder into its building follow state.
        builder.setFollowState(6);
    }

    @Override
    public void m_8041_() {
        builder.m_21573_().m_26573_();
        placeCooldown = 0;
        unreachableTicks = 0;
    }

    /** Building cannot be interrupted by other goals. */
    @Override
    public boolean m_6767_() {
        return false;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        BuildTask task = builder.getTask();
        if (task == null || !(builder.m_9236_() instanceof ServerLevel level)) return;
        task.resolve(level);

        BlockPlacement next = task.peek();
        if (next == null) {
            builder.clearTask();
            builder.m_21573_().m_26573_();
            builder.notifyOwnerAlways(Component.m_237115_("msg.villagebuilder.finished"));
            builder.m_5496_(SoundEvents.f_12275_, 0.6F, 1.2F);
            return;
        }

        BlockPos pos = next.pos();
        Vec3 target = Vec3.m_82512_(pos);
        builder.m_21563_().m_24964_(target);

        // Every approach tick adds 1 while a path is followed and 5 when none starts, so the
        // fallback placement comes after 60 ticks of walking or 12 ticks without any path.
        if (builder.m_20238_(target) > REACH_SQR) {
            // Count slowly while a path is being followed, faster when none could be found.
            unreachableTicks += moveNear(pos) ? 1 : 5;
            if (unreachableTicks < UNREACHABLE_TIMEOUT) return;
        } else {
            unreachableTicks = 0;
            builder.m_21573_().m_26573_();
        }

        // Checked only after movement so the builder keeps walking during the cooldown; the
        // post-decrement means a cooldown of 20 waits 20 ticks before the next placement.
        if (placeCooldown-- > 0) return;

        // Air needs no material; anything else must come from the builder's stock.
        if (!next.state().m_60795_()) {
            Item needed = next.state().m_60734_().m_5456_();
            // Material is taken before placing; when it is missing, the block stays the next one
            // in the task and is retried after the delay.
            if (!builder.consumeMaterial(needed)) {
                warnMissingMaterial(needed);
                placeCooldown = MISSING_MATERIAL_RETRY;
                return;
            }
        }

        // Set before placing so that a block already in place still costs one interval before the
        // task advances.
        placeCooldown = next.state().m_60795_() ? CLEAR_INTERVAL : PLACE_INTERVAL;
        // Each block gets its own approach time before it may be placed from afar.
        unreachableTicks = 0;
        place(level, next);
        // Advances even when place() returned early because the block was already there, so a
        // matching block is never retried.
        task.advance();
        builder.setProgress(task.getPercent());
    }

    /**
     * Starts a path to the target itself, or else to a spot two blocks beside it. Returns false
     * when no path could be started.
     */
    private boolean moveNear(BlockPos target) {
        PathNavigation nav = builder.m_21573_();
        // Only a stopped navigation starts a new path, so a path already underway is never
        // replaced each tick.
        if (!nav.m_26571_()) return true; // already following a path
        Path path = nav.m_7864_(target, 1);
        if (path != null && nav.m_26536_(path, WALK_SPEED)) return true;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Walks to a spot two blocks out on each horizontal side in turn and takes the first
            // one a path can start to.
            path = nav.m_7864_(target.m_5484_(d, 2), 1);
            if (path != null && nav.m_26536_(path, WALK_SPEED)) return true;
        }
        return false;
    }

    /** Tells the owner about missing material, at most once every 100 calls. */
    private void warnMissingMaterial(Item item) {
        // Pre-decrement with a reset to 100 sends one warning per 100 calls; calls are spaced by
        // the retry delay, not by ticks.
        if (--warnCooldown > 0) return;
        warnCooldown = 100;
        Player owner = builder.getOwner();
        if (owner != null) {
            owner.m_213846_(Component.m_237110_("msg.villagebuilder.missing_material",
                    new ItemStack(item).m_41786_()));
        }
    }

    private void place(ServerLevel level, BlockPlacement placement) {
        BlockPos pos = placement.pos();
        BlockState state = placement.state();
        builder.m_6674_(InteractionHand.MAIN_HAND);
        // The arm swing happens before this check, so the builder still seems to work on blocks
        // that are already correct.
        if (level.m_8055_(pos) == state) return; // already in place
        // Must come before the block is set, while the spot still holds the old state, so the
        // builder is not left inside the new block.
        stepAsideIfInTheWay(level, pos, state);
        level.m_7731_(pos, state, PLACE_FLAGS);
        // Applied after the block is set, because the block entity only exists once the new state
        // is in the world.
        applyBlockEntityData(level, pos, placement.nbt());
        placeSecondHalf(level, pos, state);
        if (!state.m_60795_()) {
            level.m_5594_(null, pos, state.m_60827_().m_56777_(), SoundSource.BLOCKS, 0.7F, 1.0F);
        }
    }

    /** Doors and beds consist of two blocks; the second half is placed along with the first. */
    private void placeSecondHalf(ServerLevel level, BlockPos pos, BlockState state) {
        // Only the lower half of a door triggers this; an upper half in the task is placed by
        // itself, and its lower half is not added.
        if (state.m_61138_(BlockStateProperties.f_61401_)
                && state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.LOWER) {
            level.m_7731_(pos.m_7494_(),
                    state.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), PLACE_FLAGS);
        } else if (state.m_61138_(BlockStateProperties.f_61391_)
                && state.m_61138_(BlockStateProperties.f_61374_)
                && state.m_61143_(BlockStateProperties.f_61391_) == BedPart.FOOT) {
            // The head lies one block from the foot along the bed's facing direction.
            BlockPos headPos = pos.m_121945_(state.m_61143_(BlockStateProperties.f_61374_));
            level.m_7731_(headPos, state.m_61124_(BlockStateProperties.f_61391_, BedPart.HEAD), PLACE_FLAGS);
        }
    }

    /**
     * Moves the builder out of the way when the block to be placed would collide with its
     * bounding box.
     */
    private void stepAsideIfInTheWay(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60812_(level, pos).m_83281_()) return; // non-colliding block (plants, torches)
        if (!builder.m_20191_().m_82381_(new AABB(pos))) return;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.m_121945_(d);
            // A side spot needs air at foot and head height so the builder fits there.
            if (level.m_8055_(side).m_60795_() && level.m_8055_(side.m_7494_()).m_60795_()) {
                builder.m_6021_(side.m_123341_() + 0.5, side.m_123342_(), side.m_123343_() + 0.5);
                return;
            }
        }
        // No free spot beside it: move on top of the block instead.
        builder.m_6021_(builder.m_20185_(), pos.m_123342_() + 1.0, builder.m_20189_());
    }

    private void applyBlockEntityData(ServerLevel level, BlockPos pos, CompoundTag data) {
        if (data == null) return;
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return;
        // Works on a copy so the stored placement data keeps no coordinates, and position fields
        // match where the block really stands.
        CompoundTag tag = data.m_6426_();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        // Marked changed after loading so the new contents are saved with the chunk.
        be.m_142466_(tag);
        be.m_6596_();
    }
}
