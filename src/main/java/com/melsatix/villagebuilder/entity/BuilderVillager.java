/*
 * Defines a hired worker that builds structures instead of working an area, so the work-area hooks
 * return null. It carries a material chest, an optional BuildTask and two synced values: whether
 * placing blocks uses up material, and build progress in percent, with -1 for none. startBuilding
 * installs a task and sets progress to 0, and clearTask resets both. cancelBuild can first undo
 * placed blocks in reverse and refund them through the same rule consumeMaterial uses. While a
 * task is unfinished, the inherited chest, deposit, home and sleep chores are turned off. The
 * flag, the chest and any unfinished task are saved and loaded with the entity.
 */
package com.melsatix.villagebuilder.entity;

import com.melsatix.villagebuilder.BuilderTrades;
import com.melsatix.villagebuilder.building.BlockPlacement;
import com.melsatix.villagebuilder.building.BuildTask;
import com.melsatix.villagebuilder.building.StructureCatalog;
import com.melsatix.villagebuilder.entity.ai.BuildGoal;
import com.melsatix.villagebuilder.menu.BuilderMenu;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.workers.entities.AbstractWorkerEntity;
import com.talhanation.workers.entities.workarea.AbstractWorkAreaEntity;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;

/**
 * Yapi insa eden isci. Calisma alani yoktur.
 */
public class BuilderVillager extends AbstractWorkerEntity implements MenuProvider {

    /**
     * Synced, so both sides see the same setting; it defaults to true. When it is false,
     * consumeMaterial takes nothing and refund gives nothing back.
     */
    private static final EntityDataAccessor<Boolean> DATA_REQUIRES_MATERIALS =
            SynchedEntityData.m_135353_(BuilderVillager.class, EntityDataSerializers.f_135035_);
    /** Insaatin yuzde ilerlemesi; -1 = yok. */
    private static final EntityDataAccessor<Integer> DATA_PROGRESS =
            SynchedEntityData.m_135353_(BuilderVillager.class, EntityDataSerializers.f_135028_);

    /** Villager'in sirtindaki malzeme sandigi. */
    private final SimpleContainer materials = new SimpleContainer(BuilderMenu.SIZE);

    /**
     * Null while idle. A finished task can stay here until clearTask; isBuilding and saving both
     * treat it as absent.
     */
    @Nullable
    private BuildTask task;

    public BuilderVillager(final EntityType<? extends AbstractWorkerEntity> type, final Level level) {
        super(type, level);
    }

    /**
     * Attribute table for this entity type, built on top of the base mob attributes.
     */
    public static AttributeSupplier.Builder setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 0.3D)
                .m_22268_(Attributes.f_22278_, 0.1D)
                .m_22268_(Attributes.f_22281_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(ForgeMod.ENTITY_REACH.get(), 0.0D)
                .m_22266_(Attributes.f_22283_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sync keys must be defined here, before any get or set. Progress starts at -1 so a fresh
        // villager shows no build.
        this.f_19804_.m_135372_(DATA_REQUIRES_MATERIALS, true);
        this.f_19804_.m_135372_(DATA_PROGRESS, -1);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority -1 sorts ahead of any goal with a non-negative priority in the goal selector.
        this.f_21345_.m_25352_(-1, new BuildGoal(this));
    }

    /** Insaat suruyorsa true; bu sirada dinlenme, eve donme vb. isler yapilmaz. */
    public boolean isBuilding() {
        // A task that exists but is finished counts as not building, so the chores below resume.
        return this.task != null && !this.task.isFinished();
    }

    @Override
    public boolean needsToGetToChest() {
        // This and the next four overrides share one pattern: false while building, otherwise the
        // parent's answer.
        return !isBuilding() && super.needsToGetToChest();
    }

    @Override
    public boolean needsToDeposit() {
        return !isBuilding() && super.needsToDeposit();
    }

    @Override
    public boolean needsToGetItems() {
        return !isBuilding() && super.needsToGetItems();
    }

    @Override
    public boolean canGoHomeNow() {
        return !isBuilding() && super.canGoHomeNow();
    }

    @Override
    public boolean needsToSleep() {
        return !isBuilding() && super.needsToSleep();
    }

    // --- Isci sinifinin soyutlamalari (burada bos) ---

    @Nullable
    public AbstractWorkAreaEntity getCurrentWorkArea() {
        // Without a work area this and the two hooks below have nothing to supply and return null.
        return null;
    }

    @Nullable
    public Predicate<ItemEntity> getAllowedItems() {
        return null;
    }

    @Nullable
    public List<Item> inventoryInputHelp() {
        return null;
    }

    /**
     * Sets the display name, the hire cost and equipment. Spawn finalisation calls it after the
     * parent's own setup.
     */
    public void initSpawn() {
        this.m_6593_(Component.m_237115_("entity.villagebuilder.builder_villager"));
        this.setCost(BuilderTrades.HIRE_COST);

        this.setEquipment();
        this.setDropEquipment();
        this.setRandomSpawnBonus();
        this.m_21530_();
        AbstractRecruitEntity.applySpawnValues(this);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(final ServerLevelAccessor level,
                                  final DifficultyInstance difficulty,
                                  final MobSpawnType reason,
                                  @Nullable final SpawnGroupData spawnData,
                                  @Nullable final CompoundTag tag) {
        final SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        // Runs after super, so the values set here override whatever the parent's spawn setup
        // chose.
        initSpawn();
        return data;
    }

    public boolean isOwnedBy(final Player player) {
        // An ownerless villager is owned by nobody, so this is false for every player.
        return this.getOwnerUUID() != null && this.getOwnerUUID().equals(player.m_20148_());
    }

    /** Sematik secici ekranini acar. */
    public void openStructureScreen(final ServerPlayer player) {
        // The list is read from the server level and written into the open-screen data, so the
        // client screen receives it with the menu.
        final List<StructureCatalog.Entry> structures = StructureCatalog.list(player.m_284548_());
        NetworkHooks.openScreen(player, this,
                buffer -> BuilderMenu.writeOpenData(buffer, this, structures));
    }

    // --- MenuProvider -> malzeme sandigi ekrani ---

    public Component m_5446_() {
        return Component.m_237115_("gui.villagebuilder.materials.title");
    }

    @Nullable
    public AbstractContainerMenu m_7208_(final int containerId, final Inventory playerInventory,
                                         final Player player) {
        // Only a server player can query the level's catalog; any other player gets an empty list.
        final List<StructureCatalog.Entry> structures = player instanceof ServerPlayer sp
                ? StructureCatalog.list(sp.m_284548_())
                : List.of();
        return new BuilderMenu(containerId, playerInventory, this, structures);
    }

    public SimpleContainer getMaterialContainer() {
        return this.materials;
    }

    /** Bir yapinin insasini baslatir. */
    public void startBuilding(final ResourceLocation structure, final BlockPos origin,
                              final Rotation rotation, final ServerPlayer requester) {
        // Only one task can run at a time. A second request only gets a busy message, and the
        // current task is left untouched.
        if (isBuilding()) {
            requester.m_213846_(Component.m_237115_("msg.villagebuilder.busy"));
            return;
        }
        // This also replaces a finished task that was never cleared.
        this.task = new BuildTask(structure, origin, rotation);
        // Progress starts at 0 so the panel shows the build, with its cancel buttons, before the
        // first block is placed.
        this.setProgress(0);
        requester.m_213846_(Component.m_237110_("msg.villagebuilder.started",
                StructureCatalog.prettyName(structure)));
    }

    @Nullable
    public BuildTask getTask() {
        return this.task;
    }

    public void clearTask() {
        this.task = null;
        // -1 tells the panel there is no build, matching the initial value.
        this.setProgress(-1);
    }

    public int getProgress() {
        return this.f_19804_.m_135370_(DATA_PROGRESS);
    }

    public void setProgress(final int progress) {
        this.f_19804_.m_135381_(DATA_PROGRESS, progress);
    }

    /**
     * Insaati durdurur. {@code undo} ise yerlestirilmis bloklari ters sirayla
     * geri alir; tuketilen malzeme iade edilir, hava blogu icin iade yoktur.
     */
    public void cancelBuild(final ServerPlayer requester, final boolean undo) {
        if (this.task == null) {
            requester.m_213846_(Component.m_237115_("msg.villagebuilder.nothing_to_cancel"));
            return;
        }
        // Counts only blocks actually removed; it is the number reported in the undo message.
        int removed = 0;
        // Undo happens only on a server level; otherwise the task is just dropped.
        if (undo && this.m_9236_() instanceof ServerLevel level) {
            this.task.resolve(level);
            final List<BlockPlacement> placed = this.task.placed();
            // Walks from the last placement back to the first, so blocks placed A, B, C are
            // removed as C, B, A.
            for (int i = placed.size() - 1; i >= 0; i--) {
                final BlockPlacement placement = placed.get(i);
                // Yalniz hala yerinde duran bloklari geri al: yikilan /
                // yer degistiren bloga dokunulmaz, iadesi de verilmez.
                if (!placement.state().m_60795_()
                        && level.m_8055_(placement.pos()).equals(placement.state())) {
                    // The false flag removes the block without dropping items; the refund below
                    // gives back the material, if the builder uses it up.
                    level.m_7471_(placement.pos(), false);
                    // The refund uses the block's item form and goes through usesUp, so the same
                    // rule decides both taking and giving back.
                    refund(placement.state().m_60734_().m_5456_());
                    removed++;
                }
            }
        }
        clearTask();
        // Navigation is stopped so the villager stops heading for a build that no longer exists.
        this.m_21573_().m_26573_();
        requester.m_213846_(undo
                ? Component.m_237110_("msg.villagebuilder.cancelled_undo", removed)
                : Component.m_237115_("msg.villagebuilder.cancelled"));
    }

    /** Tuketilen malzemeyi sandiga (sigmazsa yere) iade eder. */
    private void refund(final Item item) {
        // Only what consumeMaterial took is given back.
        if (!usesUp(item)) {
            return;
        }
        // Anything the chest cannot hold comes back as the leftover, which is dropped at the
        // villager instead of being lost.
        final ItemStack leftover = this.materials.m_19173_(new ItemStack(item));
        if (!leftover.m_41619_()) {
            this.m_19983_(leftover);
        }
    }

    /**
     * Bir blogu yerlestirmek icin malzemesinden dus. Tuketim acik ve stok
     * yetersizse {@code false} doner.
     */
    public boolean consumeMaterial(final Item item) {
        // With consumption off, or for air, placement always succeeds and the chest is untouched.
        if (!usesUp(item)) {
            return true;
        }
        // Only the first matching slot loses one. With slots [dirt x1, dirt x5], slot 0 becomes
        // empty and slot 1 keeps 5.
        for (int i = 0; i < this.materials.m_6643_(); i++) {
            final ItemStack stack = this.materials.m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                stack.m_41774_(1);
                if (stack.m_41619_()) {
                    // An emptied slot is set to the shared empty stack instead of keeping a
                    // zero-count stack.
                    this.materials.m_6836_(i, ItemStack.f_41583_);
                }
                // Marks the chest changed after the in-place stack edit, which would not do so by
                // itself.
                this.materials.m_6596_();
                return true;
            }
        }
        // No slot holds this item, so the caller gets false.
        return false;
    }

    /** Whether placing a block of this item takes one from the chest: not with consumption off, nor for air. */
    private boolean usesUp(final Item item) {
        // Air is excluded, so air placements never take from the chest or give anything back.
        return this.requiresMaterials() && item != Items.f_41852_;
    }

    public boolean requiresMaterials() {
        return this.f_19804_.m_135370_(DATA_REQUIRES_MATERIALS);
    }

    public void setRequiresMaterials(final boolean value) {
        this.f_19804_.m_135381_(DATA_REQUIRES_MATERIALS, value);
    }

    @Override
    public boolean m_6469_(final DamageSource source, final float amount) {
        // Bu hasar turune karsi bagisiktir.
        if (source.m_276093_(DamageTypes.f_268612_)) {
            return false;
        }
        // All other damage goes through the normal handling.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(final DamageSource source) {
        // The chest contents drop only on the server, before the parent's death handling runs.
        if (!this.m_9236_().f_46443_) {
            Containers.m_18998_(this.m_9236_(), this, this.materials);
        }
        super.m_6667_(source);
    }

    // --- Kalici veri ---

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("RequiresMaterials", this.requiresMaterials());
        // The chest is always saved, but the task only while unfinished, so a finished task is not
        // brought back on load.
        tag.m_128365_("Materials", this.materials.m_7927_());
        if (this.task != null && !this.task.isFinished()) {
            tag.m_128365_("BuildTask", this.task.save());
        }
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is checked first; a tag without it keeps the current value, which for a new
        // entity is the default from data setup.
        if (tag.m_128441_("RequiresMaterials")) {
            this.setRequiresMaterials(tag.m_128471_("RequiresMaterials"));
        }
        if (tag.m_128441_("Materials")) {
            // 10 is the NBT compound tag type, the type of each saved slot entry.
            this.materials.m_7797_(tag.m_128437_("Materials", 10));
        }
        if (tag.m_128441_("BuildTask")) {
            // When no task key is present the field is left as it was, which on a freshly created
            // entity means no task.
            this.task = BuildTask.load(tag.m_128469_("BuildTask"));
        }
    }
}
