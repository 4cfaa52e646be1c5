// Stands in for the game's launcher: loads the mod as Forge does, then runs a small world driven by typed lines.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.seldalix.entity.MinnieEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game's Main, which parses launch options and starts the client window, this loads the
 * mod, builds a test world and then runs one typed line at a time from standard input, printing
 * each line and any error it throws.
 */
public final class Main {
    private final IEventBus modBus = new IEventBus();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<EntityType<?>, EntityRenderer<Entity>> renderers = new HashMap<>();
    private ServerLevel server;
    private Level client;
    private ServerPlayer player;
    private int permission = 4;

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        main.load();
        main.openWorld();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            try {
                main.run(line.trim());
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception.getMessage());
            }
        }
    }

    // Forge's part: find the mod, construct it, register its subscribers, then post the loading events in order
    private void load() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath: there is no mod to load");
        }
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(toml));
        System.out.println("loading mod " + (modId.find() ? modId.group(1) : "?"));
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(toml)) {
            classes.add(Class.forName(name, false, loader));
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(this.modBus));
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? this.modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only these three registries get a registration event, one after another in this order,
        // whereas Forge posts one for each registry.
        for (ForgeRegistries.Registry<?> registry : List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS)) {
            this.modBus.post(registry);
            registry.entries.keySet().forEach(id -> System.out.println("registered " + registry.name + " " + id));
        }
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        this.modBus.post(attributes);
        attributes.supplied.forEach((type, values) -> System.out.println("attributes " + type + " " + values));
        // Contents events go only to these two tabs, whereas the game posts one for each creative
        // tab it builds.
        for (ResourceLocation tab : List.of(new ResourceLocation("minecraft", "building_blocks"), CreativeModeTabs.f_256731_)) {
            BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab);
            this.modBus.post(contents);
            contents.items.forEach(item -> System.out.println("tab " + tab + " holds " + ForgeRegistries.ITEMS.getKey(item)));
        }
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        this.modBus.post(setup);
        setup.work.forEach(Runnable::run);
        EntityRenderers.PROVIDERS.forEach(this::createRenderer);
    }

    @SuppressWarnings("unchecked")
    private void createRenderer(EntityType<?> type, EntityRendererProvider<?> provider) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) provider.create(new EntityRendererProvider.Context());
        this.renderers.put(type, renderer);
        System.out.println("renderer " + type + " " + renderer.getClass().getName());
    }

    // The classes beside META-INF/mods.toml
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class") && !name.contains("-info"))
                    .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .sorted().toList();
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream stream = url.openStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // A flat floor, a roofed house with a door to the south and glass to the east, the player inside facing the door
    private void openWorld() {
        Map<Long, BlockState> blocks = new HashMap<>();
        this.server = new ServerLevel(blocks);
        this.client = new Level(true, blocks, 1L);
        BlockState planks = new BlockState(new Block("minecraft:oak_planks"));
        for (BlockPos pos : BlockPos.m_121976_(-3, 64, -3, 3, 67, 3)) {
            if (pos.m_123342_() == 67 || Math.abs(pos.m_123341_()) == 3 || Math.abs(pos.m_123343_()) == 3) {
                this.server.setBlock(pos, planks);
            }
        }
        BlockState door = new BlockState(new DoorBlock("minecraft:oak_door")).setValue(BlockStateProperties.f_61446_, false);
        this.server.setBlock(new BlockPos(0, 64, 3), door.setValue(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER));
        this.server.setBlock(new BlockPos(0, 65, 3), door.setValue(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER));
        this.server.setBlock(new BlockPos(3, 65, -1), new BlockState(new GlassBlock("minecraft:glass")));
        this.server.setBlock(new BlockPos(3, 65, 1), new BlockState(new IronBarsBlock("minecraft:glass_pane")));

        EntityType<Player> playerType = EntityType.Builder.m_20704_(Player::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
        AttributeSupplier.DEFAULTS.put(playerType, new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22281_, 1.0D).m_22265_());
        this.player = new ServerPlayer(playerType, this.server);
        this.player.m_7678_(ServerLevel.SPAWN.f_82479_, ServerLevel.SPAWN.f_82480_, ServerLevel.SPAWN.f_82481_, 0.0F, 0.0F);
        this.server.m_7967_(this.player);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(this.dispatcher));
        System.out.println("commands " + this.dispatcher.roots.keySet());
        Minecraft.m_91087_().f_91073_ = this.client;
    }

    private void run(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "console" -> this.dispatcher.execute(line.substring(8), new CommandSourceStack(this.server, new Vec3(0.0D, 64.0D, 0.0D), null, 4));
            case "tick" -> {
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                    this.server.tick();
                    this.syncClient();
                    Minecraft.m_91087_().tick();
                }
            }
            case "tp" -> this.player.m_7678_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    words.length > 4 ? Float.parseFloat(words[4]) : this.player.m_146908_(), words.length > 5 ? Float.parseFloat(words[5]) : this.player.getXRot());
            case "gamemode" -> this.player.gameMode = words[1];
            case "difficulty" -> this.server.difficulty = Difficulty.valueOf(words[1].toUpperCase());
            case "gamerule" -> this.server.m_46469_().set(words[1], Boolean.parseBoolean(words[2]));
            case "op" -> this.permission = Integer.parseInt(words[1]);
            case "use" -> this.lookedAt().ifPresent(this::use);
            // The game uses the egg the player holds; here the first spawn egg among the
            // registered items is used on the looked-at block, and no player is passed.
            case "egg" -> this.lookedAt().ifPresent(pos -> ForgeRegistries.ITEMS.entries.values().stream()
                    .filter(ForgeSpawnEggItem.class::isInstance).findFirst().ifPresent(egg -> ((ForgeSpawnEggItem) egg).useOn(this.server, pos)));
            case "break" -> this.lookedAt().ifPresent(pos -> this.server.m_46953_(pos, true, this.player));
            // A player's attack in the game has aim, a cooldown and critical hits; here the
            // nearest living MinnieEntity within the player's box grown by 4 takes the player's
            // attack damage attribute as damage.
            case "attack" -> this.server.m_6443_(MinnieEntity.class, this.player.m_20191_().m_82400_(4.0D), Entity::m_6084_).stream()
                    .min(Comparator.comparingDouble(minnie -> ServerLevel.distanceSqr(minnie, this.player)))
                    .ifPresent(minnie -> minnie.hurt(new DamageSource("player", Set.of()), (float) this.player.getAttributeValue(Attributes.f_22281_)));
            case "frame" -> this.frame();
            case "reload" -> this.reload();
            case "status" -> this.status();
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown line: " + line);
                }
                Vec3 at = new Vec3(this.player.m_20185_(), this.player.m_20186_(), this.player.m_20189_());
                this.dispatcher.execute(line.substring(1), new CommandSourceStack(this.server, at, this.player, this.permission));
            }
        }
    }

    // Each server entity has a copy in the client level, brought up to date; it goes when the server's goes
    private void syncClient() {
        Map<Integer, Entity> copies = this.client.entities();
        for (Entity entity : List.copyOf(this.server.entities().values())) {
            Entity copy = copies.get(entity.m_19879_());
            if (copy == null) {
                copy = entity.getType().m_20615_(this.client);
                copy.syncFrom(entity);
                this.client.m_7967_(copy);
            }
            copy.syncFrom(entity);
        }
        List.copyOf(copies.values()).stream().filter(copy -> !this.server.entities().containsKey(copy.m_19879_())).forEach(Entity::m_146870_);
    }

    private Optional<BlockPos> lookedAt() {
        HitResult hit = this.player.m_19907_(5.0D, 1.0F, false);
        return hit.m_6662_() == HitResult.Type.BLOCK ? Optional.of(((BlockHitResult) hit).m_82425_()) : Optional.empty();
    }

    // A door opens or closes, both halves
    private void use(BlockPos pos) {
        BlockState state = this.server.m_8055_(pos);
        if (state.m_60734_() instanceof DoorBlock) {
            BlockPos lower = state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            boolean open = !state.m_61143_(BlockStateProperties.f_61446_);
            for (BlockPos half : List.of(lower, lower.m_7494_())) {
                this.server.setBlock(half, this.server.m_8055_(half).setValue(BlockStateProperties.f_61446_, open));
            }
            this.server.print("door at " + lower + (open ? " opened" : " closed"));
        }
    }

    // Each client entity through its renderer; per render type, the vertices drawn and their lowest and highest y
    private void frame() {
        Map<RenderType, float[]> drawn = new LinkedHashMap<>();
        // In place of real buffers, each render type gets a consumer that only counts calls to
        // m_5752_ and tracks the lowest and highest y; totals hold the count, lowest y and highest
        // y, starting at 0, MAX_VALUE and -MAX_VALUE so that the first vertex sets both.
        MultiBufferSource buffers = type -> new VertexConsumer() {
            private final float[] totals = drawn.computeIfAbsent(type, key -> new float[] {0.0F, Float.MAX_VALUE, -Float.MAX_VALUE});

            @Override
            public VertexConsumer vertex(double x, double y, double z) {
                this.totals[1] = Math.min(this.totals[1], (float) y);
                this.totals[2] = Math.max(this.totals[2], (float) y);
                return this;
            }

            @Override
            public void m_5752_() {
                this.totals[0]++;
            }
        };
        for (Entity entity : List.copyOf(this.client.entities().values())) {
            EntityRenderer<Entity> renderer = this.renderers.get(entity.getType());
            if (renderer != null) {
                PoseStack poseStack = new PoseStack();
                poseStack.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                renderer.m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, buffers, 0xF000F0);
            }
        }
        drawn.forEach((type, totals) -> System.out.printf("render %s %s: %d vertices, y %.2f to %.2f%n",
                type.name(), type.texture(), (int) totals[0], totals[1], totals[2]));
        if (drawn.isEmpty()) {
            System.out.println("render nothing");
        }
    }

    // Saves every entity but the player as a world does, then makes them again from what was saved
    private void reload() {
        record Saved(EntityType<?> type, Vec3 position, CompoundTag data) {
        }
        List<Saved> saved = new ArrayList<>();
        for (Entity entity : List.copyOf(this.server.entities().values())) {
            if (!(entity instanceof Player)) {
                CompoundTag data = new CompoundTag();
                entity.m_7380_(data);
                saved.add(new Saved(entity.getType(), new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), data));
                entity.m_146870_();
            }
        }
        for (Saved entry : saved) {
            Entity entity = entry.type().m_20615_(this.server);
            entity.m_7678_(entry.position().f_82479_, entry.position().f_82480_, entry.position().f_82481_, 0.0F, 0.0F);
            entity.m_7378_(entry.data());
            this.server.m_7967_(entity);
        }
    }

    private void status() {
        System.out.printf("player at %.2f %.2f %.2f health %.1f %s effects %s data %s%n", this.player.m_20185_(), this.player.m_20186_(),
                this.player.m_20189_(), this.player.m_21223_(), this.player.gameMode, this.player.effects().values(), this.player.getPersistentData());
        for (MinnieEntity minnie : this.server.m_45976_(MinnieEntity.class, ServerLevel.everywhere())) {
            System.out.printf("minnie #%d at %.2f %.2f %.2f yaw %.1f mode %d music %d/%d crawling %b climbing %b target %s animation %s%n",
                    minnie.m_19879_(), minnie.m_20185_(), minnie.m_20186_(), minnie.m_20189_(), minnie.m_146908_(), minnie.getMode(),
                    minnie.getMusicKind(), minnie.getMusicIndex(), minnie.isCrawling(), minnie.isWallClimbing(), minnie.m_5448_(),
                    minnie.currentAnimation());
        }
    }
}
