// Stand-in for the NeoForge loader: boots the mod on the stand-in host as the loader does.
// Run with "client", "server" or "data <folder>".
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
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
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(Registries.BLOCK, Registries.ITEM,
            Registries.BLOCK_ENTITY_TYPE, Registries.MENU, NeoForgeRegistries.ATTACHMENT_TYPES, Registries.CREATIVE_MODE_TAB);
    private static final String MODS_TOML = "/META-INF/neoforge.mods.toml";
    private static final List<String> SUBSCRIBERS = new ArrayList<>();
    private static Dist side;
    private static String modId;
    private static IEventBus modBus;
    private static MinecraftServer server;

    /** Boots the mod once per JVM; a later call for the same side returns the booted server. */
    public static synchronized MinecraftServer boot(Dist dist) throws Exception {
        if (side != null && side != dist) {
            throw new IllegalStateException("Already booted as " + side);
        } else if (side != null) {
            return server;
        }
        side = dist;
        // Reads only the first modId in the file, while the real loader loads every mod the file
        // lists.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(StandInLoader.class.getResourceAsStream(MODS_TOML).readAllBytes()));
        modId = id.find() ? id.group(1) : null;
        List<Class<?>> modClasses = modClasses(Path.of(StandInLoader.class.getResource(MODS_TOML).toURI()).getParent().getParent());
        Class<?> modClass = modClasses.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Minecraft mc = dist == Dist.CLIENT ? new Minecraft() : null;
        // Only a constructor taking exactly an IEventBus and a ModContainer works here, while
        // NeoForge also accepts other orders and a Dist parameter.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        for (Class<?> subscriber : modClasses) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && List.of(annotation.value()).contains(dist)) {
                registerStatic(subscriber);
                SUBSCRIBERS.add(subscriber.getName());
            }
        }
        // Only the six listed keys get a RegisterEvent, while NeoForge posts one for every
        // registry.
        REGISTRIES.forEach(key -> modBus.post(new RegisterEvent(key)));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (mc != null) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.blockEntityRenderers));
        }
        server = mc != null ? mc.getSingleplayerServer() : new MinecraftServer(null);
        return server;
    }

    /** The compiled classes beside the mod's metadata, less the stand-in's own packages. */
    private static List<Class<?>> modClasses(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String file : files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class")).sorted().toList()) {
                String name = file.substring(0, file.length() - 6).replace(root.getFileSystem().getSeparator(), ".");
                if (Stream.of("net.minecraft.", "com.mojang.", "net.neoforged.").noneMatch(name::startsWith)) {
                    classes.add(Class.forName(name, false, StandInLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    /** Each static listener goes to the mod bus when its event is a mod bus event, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerStatic(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation != null && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                Class eventType = method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
                bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e.getCause());
                    }
                });
            }
        }
    }

    /** Posts GatherDataEvent with client and server both included, then runs the generator. */
    public static void runData(Path folder) throws IOException {
        DataGenerator generator = new DataGenerator(new PackOutput(folder));
        var lookup = CompletableFuture.completedFuture(Minecraft.getInstance().level.registryAccess());
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), lookup, true, true));
        generator.run();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws Exception {
        if (args.length == 0 || !List.of("client", "server", "data").contains(args[0]) || args[0].equals("data") && args.length < 2) {
            System.err.println("usage: client | server | data <folder>");
            System.exit(2);
        }
        boot(args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        if (args[0].equals("data")) {
            runData(Path.of(args[1]));
            System.out.println("Data written to " + Path.of(args[1]).toAbsolutePath());
            return;
        }
        System.out.println("Booted " + modId + " on the " + args[0] + " side");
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
}
