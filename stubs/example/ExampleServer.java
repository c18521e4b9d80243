// Stand-in for the host (stubs/): does for the mod what Forge does on a dedicated server, and starts the program.
package example;

import com.mojang.authlib.GameProfile;
import com.quaritix.Coeur05Mod;
import com.quaritix.commands.PregenCommand;
import com.quaritix.events.ClientFlyEvents;
import com.quaritix.events.PlayerEvents;
import com.quaritix.events.WorldEvents;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Usage: java -cp target/classes example.ExampleServer [op level]. Each line typed is the player's
 * chat command; the chat it receives is printed; the program ends at the end of input.
 */
public final class ExampleServer {
    private static final String[][] ADVANCEMENTS = {
            {"story/root", "Minecraft"}, {"story/mine_stone", "Stone Age"},
            {"adventure/root", "Adventure"}, {"adventure/kill_a_mob", "Monster Hunter"},
            {"nether/root", "Nether"}, {"end/root", "The End"},
            {"husbandry/root", "Husbandry"}, {"husbandry/plant_seed", "A Seedy Place"}};
    private static boolean modLoaded;

    private ExampleServer() {
    }

    /**
     * Once per process, as Forge loads mods: the subscribers of this side, the mod built, a config
     * event for each config it registered, then the common setup, on the mod bus.
     */
    public static void loadMod() {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        registerSubscribers(Dist.DEDICATED_SERVER,
                PlayerEvents.class, WorldEvents.class, PregenCommand.class, ClientFlyEvents.class);
        new Coeur05Mod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            modBus.post(new ModConfigEvent(config));
        }
        modBus.post(new FMLCommonSetupEvent());
    }

    /**
     * Puts on the game's bus each class whose @Mod.EventBusSubscriber names the given side.
     */
    public static void registerSubscribers(Dist side, Class<?>... classes) {
        for (Class<?> subscriber : classes) {
            if (Arrays.asList(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(subscriber);
            }
        }
    }

    /**
     * A new server with one level and a few of the game's advancements, the commands registered,
     * and one player logged in at the given op level.
     */
    public static ServerPlayer start(int opLevel) {
        loadMod();
        MinecraftServer server = new MinecraftServer();
        for (String[] advancement : ADVANCEMENTS) {
            server.m_129889_().add(new AdvancementHolder(new ResourceLocation("minecraft", advancement[0]),
                    new Advancement(Optional.of(new DisplayInfo(Component.m_237113_(advancement[1]))))));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));

        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes("OfflinePlayer:Joueur".getBytes(StandardCharsets.UTF_8)), "Joueur");
        server.op(profile, opLevel);
        ServerPlayer player = new ServerPlayer(server.overworld(), profile);
        player.m_6021_(0.5, 64.0, 0.5);
        server.m_6846_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void main(String[] args) throws InterruptedException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        ServerPlayer player = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        MinecraftServer server = player.m_20194_();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                out.println(e.getMessage());
            }
        });
        reader.start();

        int shown = 0;
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            boolean inputEnded = !reader.isAlive();
            server.tick();
            shown = printChat(player, shown);
            for (String line; (line = lines.poll()) != null; ) {
                if (!line.isBlank()) {
                    out.println("> " + line.trim());
                    server.m_129892_().m_230957_(player.createCommandSourceStack(), line.trim());
                    shown = printChat(player, shown);
                }
            }
            if (inputEnded && lines.isEmpty()) {
                return;
            }
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    /**
     * Prints the chat the player received after the first {@code shown} messages; returns how many
     * are shown now.
     */
    private static int printChat(ServerPlayer player, int shown) {
        List<Component> chat = player.getReceivedMessages();
        for (; shown < chat.size(); shown++) {
            System.out.println(chat.get(shown).getString());
        }
        return shown;
    }
}
