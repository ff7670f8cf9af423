package com.melsatix.villagebuilder.item;

import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.entity.BuilderVillager;
import com.melsatix.villagebuilder.network.ModNetwork;
import com.melsatix.villagebuilder.network.StructurePreviewPacket;
import com.melsatix.villagebuilder.registry.ModItems;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.network.PacketDistributor;

/**
 * A blueprint handed out by a builder. The first right-click on a block previews the structure
 * there; a second right-click on the same spot makes the builder start construction.
 */
public class BlueprintItem extends Item {

    private static final String TAG_STRUCTURE = "Structure";
    private static final String TAG_BUILDER = "Builder";
    private static final String TAG_TARGET = "Target";
    private static final String TAG_ROTATION = "Rotation";

    /** Maximum squared distance at which the builder still accepts the blueprint. */
    private static final double MAX_BUILDER_DISTANCE_SQR = 64.0 * 64.0;

    public BlueprintItem(Properties properties) {
        super(properties);
    }

    /** Creates a blueprint for the given structure, bound to the given builder. */
    public static ItemStack create(ResourceLocation structure, UUID builder) {
        ItemStack stack = new ItemStack(ModItems.BLUEPRINT.get());
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_STRUCTURE, structure.toString());
        // Stored as a UUID so findBuilder can look the entity up in the player's level later.
        tag.m_128362_(TAG_BUILDER, builder);
        return stack;
    }

    /**
     * The blueprint lands in the selected hotbar slot so it can be used right away. Whatever was
     * held before goes into the inventory, or is dropped if it does not fit.
     */
    public static void give(ServerPlayer player, ItemStack blueprint) {
        Inventory inv = player.m_150109_();
        ItemStack previous = inv.m_36056_();
        // The blueprint takes the slot first, so add() can neither put the previous stack back
        // into it nor have it overwritten afterwards.
        inv.m_6836_(inv.f_35977_, blueprint);
        if (!previous.m_41619_() && !inv.m_36054_(previous)) {
            player.m_7197_(previous, false, false);
        }
    }

    /**
     * Places the preview on the clicked block, or starts construction when the same spot is
     * clicked again.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // Returns SUCCESS on the client so the hand swings, while all state changes happen only on
        // the server.
        if (level.f_46443_ || !(ctx.m_43723_() instanceof ServerPlayer player)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = ctx.m_43722_();
        CompoundTag tag = stack.m_41784_();
        ResourceLocation structure = ResourceLocation.m_135820_(tag.m_128461_(TAG_STRUCTURE));
        BuilderVillager builder = findBuilder(player, tag);
        // Also covers blueprints whose builder is gone, owned by someone else or out of range; the
        // stack is left unchanged.
        if (structure == null || builder == null) {
            player.m_213846_(Component.m_237115_("msg.villagebuilder.builder_lost"));
            return InteractionResult.FAIL;
        }

        // The origin is the block above the one clicked, so the structure sits on top of the
        // clicked surface.
        BlockPos origin = ctx.m_8083_().m_7494_();
        BlockPos previous = tag.m_128441_(TAG_TARGET) ? NbtUtils.m_129239_(tag.m_128469_(TAG_TARGET)) : null;
        // Equality with the stored target is what tells the second click from the first; a click
        // anywhere else moves the preview instead.
        if (origin.equals(previous)) {
            // Second right-click on the same spot: start building.
            builder.startBuilding(structure, origin, readRotation(tag), player);
            clearPreview(player);
            // The blueprint is used up once construction starts.
            player.m_21008_(ctx.m_43724_(), ItemStack.f_41583_);
            return InteractionResult.CONSUME;
        }

        // The rotation follows the direction the player is facing.
        Rotation rotation = Rotation.values()[player.m_6350_().m_122416_()];
        tag.m_128365_(TAG_TARGET, NbtUtils.m_129224_(origin));
        tag.m_128359_(TAG_ROTATION, rotation.name());
        sendPreview(player, structure, origin, rotation);
        player.m_213846_(Component.m_237110_("msg.villagebuilder.preview_placed",
                StructureCatalog.prettyName(structure)));
        return InteractionResult.CONSUME;
    }

    /** Sneak + right-click: drop the pending target and clear the preview. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && player.m_6144_() && player instanceof ServerPlayer sp) {
            stack.m_41784_().m_128473_(TAG_TARGET);
            clearPreview(sp);
            sp.m_213846_(Component.m_237115_("msg.villagebuilder.preview_cleared"));
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Nullable
    private BuilderVillager findBuilder(ServerPlayer player, CompoundTag tag) {
        // With no builder UUID stored, the blueprint cannot be tied to anyone and counts as lost.
        if (!tag.m_128403_(TAG_BUILDER)) return null;
        Entity entity = player.m_284548_().m_8791_(tag.m_128342_(TAG_BUILDER));
        // The builder must still exist in the player's level, belong to this player and be within
        // 64 blocks.
        if (!(entity instanceof BuilderVillager builder)
                || !builder.isOwnedBy(player)
                || builder.m_20280_(player) > MAX_BUILDER_DISTANCE_SQR) return null;
        return builder;
    }

    private static Rotation readRotation(CompoundTag tag) {
        try {
            // An absent or unknown rotation name falls back to NONE instead of failing the
            // construction start.
            return Rotation.valueOf(tag.m_128461_(TAG_ROTATION));
        } catch (IllegalArgumentException e) {
            return Rotation.NONE;
        }
    }

    private static void sendPreview(ServerPlayer player, ResourceLocation structure,
                                    BlockPos origin, Rotation rotation) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                StructurePreviewPacket.of(player.m_284548_(), structure, origin, rotation));
    }

    private static void clearPreview(ServerPlayer player) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), StructurePreviewPacket.clear());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ResourceLocation id = ResourceLocation.m_135820_(stack.m_41784_().m_128461_(TAG_STRUCTURE));
        if (id != null) {
            tooltip.add(Component.m_237113_(StructureCatalog.prettyName(id))
                    .m_130940_(ChatFormatting.GOLD));
        }
        tooltip.add(Component.m_237115_("tooltip.villagebuilder.blueprint")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Glints while a preview target is pending, showing that the next click on that spot
        // starts building.
        return stack.m_41784_().m_128441_(TAG_TARGET);
    }
}
