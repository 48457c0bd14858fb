// Stand-in for the game host (NeoForge's loader, the integrated server and the client): starts the mod, logs a player in and prints what it shows.
package dev.dungeontrain.host;

import com.mojang.authlib.GameProfile;
import dev.dungeontrain.relay.RelayStandIn;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ExampleHost {
    public final MinecraftServer server;
    public final RelayStandIn relay = RelayStandIn.start(0);

    /** Loads the mod as the loader would and creates the world: an overworld with its biomes and a stone floor. */
    @SuppressWarnings("unchecked")
    public ExampleHost(Path gameDir) throws Exception {
        FMLPaths.GAMEDIR.set(gameDir.toAbsolutePath());
        IEventBus modBus = BusBuilder.builder().build();
        Path classes = Path.of(Class.forName("games.brennan.dungeontrain.DungeonTrain").getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                Class<?> c = Class.forName(classes.relativize(file).toString().replace('/', '.').replace(".class", ""), false, ExampleHost.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null) {
                    ModContainer container = new ModContainer(mod.value());
                    // NeoForge's loader also accepts other constructor parameter lists; here a mod
                    // class without exactly (IEventBus, ModContainer) makes getConstructor throw
                    // and stops the host.
                    c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    // The client config file as the player edited it: the relay on this machine.
                    container.configs().get(ModConfig.Type.CLIENT).values().stream().filter(v -> v.getPath().equals("relayUrl"))
                        .forEach(v -> ((ModConfigSpec.ConfigValue<String>) v).set(relay.baseUrl()));
                }
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // The subscriber's modid and dist settings are ignored here, so every annotated
                // class is registered, whereas NeoForge registers it only for its own mod and
                // matching side.
                if (sub != null) (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        ClientCommandHandler.init();

        RegistryAccess access = new RegistryAccess();
        Registry<Biome> biomes = access.add(Registries.BIOME);
        for (String b : List.of("plains", "forest", "desert", "river", "the_void")) biomes.register(ResourceLocation.withDefaultNamespace(b), new Biome());
        biomes.register(ResourceLocation.withDefaultNamespace("nether_wastes"), new Biome(), BiomeTags.IS_NETHER);
        biomes.register(ResourceLocation.withDefaultNamespace("the_end"), new Biome(), BiomeTags.IS_END);
        biomes.register(ResourceLocation.fromNamespaceAndPath("biomesoplenty", "lavender_field"), new Biome());
        server = new MinecraftServer(gameDir.resolve("world"), access);
        ServerLifecycleHooks.setCurrentServer(server);
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) server.overworld().setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
    }

    /** A player joins from this client, standing on the floor at the origin. */
    public ServerPlayer join(String name) {
        // Vanilla's offline UUID hashes "OfflinePlayer:" plus the name; this hashes the bare name,
        // so the ids differ from a real offline server's.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        player.setPos(0.5, 64, 0.5);
        player.setOnGround(true);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(Level.OVERWORLD, server.registryAccess());
        mc.player = new LocalPlayer(mc.level, profile);
        mc.user = new User(name, profile.getId());
        mc.connection = new ClientPacketListener();
        server.login(player);
        return player;
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run"));
        ServerPlayer player = host.join("Steve");
        host.tick(20);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new AdvancementsScreen());
        mc.screen.children().stream().filter(b -> b.getMessage().getString().equals("Biomes")).findFirst().ifPresent(Button::onPress);
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0f);
        System.out.println("== chat");
        mc.chat.forEach(line -> System.out.println(line.getString()));
        System.out.println("== screen: " + mc.screen.getTitle().getString());
        g.lines().forEach(System.out::println);
        host.server.logout(player);
        host.relay.stop();
    }
}
