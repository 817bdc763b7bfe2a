// Stand-in for the NeoForge loader: boots the mod on the stand-in host as the loader does.
// Run with "client", "server" or "data <folder>".
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.*;

public class StandInLoader {
    /** The registries in the order their RegisterEvent is posted. */
    public static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(Registries.BLOCK, Registries.ITEM,
            Registries.BLOCK_ENTITY_TYPE, Registries.MENU, NeoForgeRegistries.ATTACHMENT_TYPES, Registries.CREATIVE_MODE_TAB);
    /** Packages of the stand-in, which are not the mod's classes. */
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "com.mojang.", "net.neoforged.");

    private static Dist side;
    private static String modId;
    private static IEventBus modBus;
    private static MinecraftServer server;
    private static final List<String> SUBSCRIBERS = new java.util.ArrayList<>();

    /** Boots the mod once per JVM; a later call for the same side returns the booted server. */
    public static synchronized MinecraftServer boot(Dist dist) throws Exception {
        if (side != null) {
            if (side != dist) {
                throw new IllegalStateException("Already booted as " + side);
            }
            return server;
        }
        side = dist;
        modId = readModId();
        Path classes = Path.of(StandInLoader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> modClasses = modClasses(classes);
        Class<?> modClass = modClasses.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Minecraft mc = dist == Dist.CLIENT ? new Minecraft() : null;
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
        for (Class<?> subscriber : modClasses) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && List.of(annotation.value()).contains(dist)) {
                registerStatic(subscriber);
                SUBSCRIBERS.add(subscriber.getName());
            }
        }
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) { modBus.post(new RegisterEvent(key)); }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (mc != null) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.blockEntityRenderers));
        }
        server = mc != null ? mc.getSingleplayerServer() : new MinecraftServer(null);
        return server;
    }

    private static String readModId() throws IOException {
        try (InputStream in = StandInLoader.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            if (in == null) {
                throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            }
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) { throw new IllegalStateException("No modId in META-INF/neoforge.mods.toml"); }
            return matcher.group(1);
        }
    }

    /** The compiled classes under the folder that holds the mod's metadata, less the stand-in's own. */
    private static List<Class<?>> modClasses(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(root::relativize).map(Path::toString)
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .filter(name -> HOST_PACKAGES.stream().noneMatch(name::startsWith))
                    .sorted().toList();
            List<Class<?>> classes = new java.util.ArrayList<>();
            for (String name : names) {
                try {
                    classes.add(Class.forName(name, false, StandInLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Cannot load " + name, e);
                }
            }
            return classes;
        }
    }

    /** Each static listener goes to the mod bus when its event is a mod bus event, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerStatic(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class eventType = method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    /** Posts GatherDataEvent with client and server both included, then runs the generator. */
    public static void runData(Path folder) throws IOException {
        DataGenerator generator = new DataGenerator(new PackOutput(folder));
        HolderLookup.Provider lookup = Minecraft.getInstance().level.registryAccess();
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(lookup), true, true));
        generator.run();
    }

    private static void printRegistries() {
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) {
            StringBuilder line = new StringBuilder(key.location() + ":");
            Registry.of((ResourceKey) key).entries().forEach((id, value) -> {
                if (id.toString().startsWith(modId + ":")) {
                    line.append(' ').append(id);
                    if (value instanceof BlockEntityType<?> type) {
                        line.append(" valid for ").append(type.getValidBlocks().stream().map(b -> Registry.of(Registries.BLOCK).getKey(b).toString()).sorted().toList());
                    }
                }
            });
            System.out.println(line);
        }
        System.out.println("payloads: " + PayloadRegistrar.PAYLOADS.keySet());
        System.out.println("subscribers: " + SUBSCRIBERS);
    }

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "";
        switch (mode) {
            case "client", "server" -> {
                boot(mode.equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
                System.out.println("Booted " + modId + " on the " + mode + " side");
                printRegistries();
            }
            case "data" -> {
                if (args.length < 2) { throw new IllegalArgumentException("usage: data <folder>"); }
                boot(Dist.CLIENT);
                runData(Path.of(args[1]));
                System.out.println("Data written to " + Path.of(args[1]).toAbsolutePath());
            }
            default -> {
                System.err.println("usage: client | server | data <folder>");
                System.exit(2);
            }
        }
    }
}
