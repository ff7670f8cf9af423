// Stand-in for the host: Forge loading the mod, and Minecraft's client with its integrated server, driven by a player's inputs.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsHireTrade;
import com.talhanation.recruits.world.RecruitsHireTradesRegistry;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class GameHost {
    public static final IEventBus MOD_BUS = new EventBus();
    /** What loading gave: the items of each creative tab and the entity renderers. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> CREATIVE_TABS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    private static boolean loaded;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.m_91087_();

    /** Loads the mod once, starts the integrated server on the world folder and joins it with one player. */
    public GameHost(Path worldDir) {
        loadMod();
        client.bindThread();
        client.m_91152_(null);
        Screen.setControlDown(false);
        // Server and client share one thread here; Minecraft runs the integrated server on a
        // thread of its own.
        server = new MinecraftServer(worldDir);
        level = server.m_129783_();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        player = new ServerPlayer(server, level, "Player");
        player.m_6034_(0.5, 0, 0.5);
        level.m_7967_(player);
        client.f_91073_ = new ClientLevel(level);
        // The client is handed the server's own player; Minecraft gives the client a separate
        // player filled from packets.
        client.f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    /** Loads the mod as Forge does: constructs the @Mod class, registers the subscribers, then posts the loading events in order. */
    public static synchronized void loadMod() {
        if (loaded) {
            return;
        }
        loaded = true;
        Minecraft.m_91087_().bindThread();
        List<Class<?>> classes = modClasses();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(MOD_BUS));
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                try {
                    type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + type, e);
                }
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The modid is not compared here; Forge subscribes a class only for the mod it belongs
            // to.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(DistExecutor.DIST)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        ForgeRegistries.all().forEach(registry -> MOD_BUS.post(new RegisterEvent(registry)));
        MOD_BUS.post(new EntityAttributeCreationEvent());
        // Listeners run on this thread in turn; Forge dispatches these two setup events to mods in
        // parallel on worker threads.
        postParallel(new FMLCommonSetupEvent());
        postParallel(new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        MOD_BUS.post(renderers);
        RENDERERS.putAll(renderers.getRenderers());
        // Tabs are filled once at load here; the game posts this event each time it rebuilds
        // creative tab contents.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUS.post(contents);
            CREATIVE_TABS.put(tab, contents.getEntries());
        }
    }

    private static void postParallel(ParallelDispatchEvent event) {
        MOD_BUS.post(event);
        event.runEnqueuedWork();
    }

    /** The classes of the classpath entry that holds META-INF/mods.toml, not initialised. */
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(GameHost.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                return files.filter(f -> f.toString().endsWith(".class")).<Class<?>>map(f -> {
                    String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                    try {
                        return Class.forName(name.substring(0, name.length() - ".class".length()), false, GameHost.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }).toList();
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("mod classes unreadable", e);
        }
    }

    // --------------------------------------------------------------- hiring, saving, ticking

    /** Hires as Recruits does: the entity of a hire trade, spawned beside the player with the player as owner. */
    public AbstractRecruitEntity hire(RecruitsHireTrade trade, double x, double y, double z) {
        AbstractRecruitEntity recruit = (AbstractRecruitEntity) ForgeRegistries.ENTITY_TYPES.getValue(trade.resourceLocation).m_20615_(level);
        recruit.m_6034_(x, y, z);
        recruit.m_6518_(level, new DifficultyInstance(), MobSpawnType.EVENT, null, null);
        recruit.setOwnerUUID(player.m_20148_());
        level.m_7967_(recruit);
        return recruit;
    }

    /** The hire trade of the given entity at a trader type and level. */
    public static RecruitsHireTrade trade(String type, int traderLevel, ResourceLocation entity) {
        return RecruitsHireTradesRegistry.getTrades(type, traderLevel).stream()
                .filter(t -> t.resourceLocation.equals(entity)).findFirst().orElseThrow();
    }

    /** Writes an entity as a chunk save does. */
    public CompoundTag save(LivingEntity entity) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())));
        ListTag pos = new ListTag();
        Stream.of(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()).forEach(v -> pos.add(new DoubleTag(v)));
        tag.m_128365_("Pos", pos);
        tag.m_128362_("UUID", entity.m_20148_());
        // Besides id, position and UUID only the entity's own data is written; a real chunk save
        // also writes motion, rotation, fall distance and the other base entity fields.
        entity.m_7380_(tag);
        return tag;
    }

    /** Reads an entity back as a chunk load does, and adds it to the level. */
    public LivingEntity load(CompoundTag tag) {
        LivingEntity entity = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id"))).m_20615_(level);
        ListTag pos = tag.m_128437_("Pos", 6);
        entity.m_6034_(((DoubleTag) pos.get(0)).m_7061_(), ((DoubleTag) pos.get(1)).m_7061_(), ((DoubleTag) pos.get(2)).m_7061_());
        entity.m_20084_(tag.m_128342_("UUID"));
        entity.m_7378_(tag);
        level.m_7967_(entity);
        return entity;
    }

    /** Saves an entity, unloads it and loads it back, as leaving and coming back to its chunk does. */
    public LivingEntity reload(LivingEntity entity) {
        CompoundTag tag = save(entity);
        entity.m_146870_();
        level.tick();
        return load(tag);
    }

    /** One game tick: client tasks, the level's entities, the open menu's contents to the client, the open screen, then a frame. */
    public void tick() {
        client.runAllTasks();
        level.tick();
        if (client.f_91080_ instanceof MenuAccess<?> open && player.f_36096_ != null) {
            // Contents are copied straight into the client menu every tick; Minecraft sends only
            // changed slots from the server menu, by packet.
            open.m_6262_().m_182410_(0, player.f_36096_.contents(), ItemStack.f_41583_);
        }
        if (client.f_91080_ != null) {
            client.f_91080_.m_86600_();
        }
        renderFrame();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** One frame of the level: the drawn vertices stay readable in the buffer source until the next frame. */
    public void renderFrame() {
        client.m_91269_().m_110104_().clearDrawn();
        // Eye height stays 1.62, the standing value, even while sneaking, where Minecraft lowers
        // it.
        Camera camera = new Camera(player.m_20182_().m_82520_(0, 1.62, 0));
        // Only this stage is posted each frame; Minecraft posts the event once for every render
        // stage.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), camera));
    }

    // --------------------------------------------------------------- the player's inputs

    /** Right-click on an entity with the main hand, Ctrl held or not. */
    public InteractionResult interact(Entity target, boolean ctrl) {
        Screen.setControlDown(ctrl);
        try {
            PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
            // When no listener cancels, PASS comes back without the entity's own interaction,
            // which Minecraft would run next.
            return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
        } finally {
            Screen.setControlDown(false);
        }
    }

    /** Right-click with the held item on the top face of a block. */
    public InteractionResult useItemOn(BlockPos clicked) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // Only the item is asked; Minecraft first posts Forge's RightClickBlock event and lets the
        // clicked block respond.
        return held.m_41619_() ? InteractionResult.PASS
                : held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, clicked));
    }

    /** Right-click with the held item in the air. */
    public InteractionResult useItem() {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // No RightClickItem event is posted and cooldowns are not checked, unlike Minecraft with
        // Forge.
        InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        return result.m_19089_();
    }

    public void sneak(boolean sneaking) {
        player.m_20260_(sneaking);
    }

    public void face(Direction direction) {
        player.m_146922_(direction.m_122416_() * 90.0F);
    }

    public void creative(boolean creative) {
        player.setCreative(creative);
    }

    public Screen screen() {
        return client.f_91080_;
    }

    public void click(double x, double y) {
        screen().m_6375_(x, y, 0);
    }

    /** Clicks the middle of the visible widget whose label reads so. */
    public void clickWidget(String label) {
        AbstractWidget widget = widget(label);
        click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + 5);
    }

    public AbstractWidget widget(String label) {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof AbstractWidget w && w.f_93624_ && w.m_6035_().getString().equals(label)) {
                return w;
            }
        }
        throw new IllegalArgumentException("No visible widget " + label);
    }

    public void type(String text) {
        text.chars().forEach(c -> screen().m_5534_((char) c, 0));
    }

    public void key(int keyCode) {
        screen().m_7933_(keyCode, 0, 0);
    }

    public void scroll(double x, double y, double delta) {
        screen().m_6050_(x, y, delta);
    }

    public void closeScreen() {
        screen().m_7379_();
    }

    /** Saves the open screen, drawn at the host's screen size, as a PNG. */
    public BufferedImage screenshot(Path png) throws IOException {
        BufferedImage image = new BufferedImage(client.screenWidth, client.screenHeight, BufferedImage.TYPE_INT_ARGB);
        screen().m_88315_(new GuiGraphics(image), -1, -1, 0);
        ImageIO.write(image, "png", png.toFile());
        return image;
    }

    /** The start: boots on a world folder, hires one builder, prints what loaded, ticks a few times and exits. */
    public static void main(String[] args) throws IOException {
        Path world = args.length > 0 && !args[0].isBlank() ? Path.of(args[0]) : Files.createTempDirectory("villagebuilder-world");
        GameHost host = new GameHost(world);
        System.out.println("World: " + world.toAbsolutePath());
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(id -> !id.m_135827_().equals("minecraft")).toList());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys().stream().filter(id -> !id.m_135827_().equals("minecraft")).toList());
        System.out.println("Menus: " + ForgeRegistries.MENU_TYPES.getKeys());
        for (RecruitsHireTrade trade : RecruitsHireTradesRegistry.getTrades("workers", 2)) {
            System.out.println("Hire trade (workers, level 2): " + trade.title.getString() + " for " + trade.cost);
            AbstractRecruitEntity hired = host.hire(trade, 2.5, 0, 0.5);
            System.out.println("Hired: " + hired.m_7755_().getString() + ", cost " + hired.getCost() + ", owner " + host.player.m_7755_().getString());
        }
        host.tick(20);
        System.out.println("Ticked 20 times; entities in the level: " + host.level.entities().size());
        System.exit(0);
    }
}
