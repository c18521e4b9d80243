/*
 * Drives the mod through a test server: its startup on the mod event bus, the health and welcome
 * set on login and respawn, the start, pause, resume and test commands, how the world is held
 * while paused, and which commands a player may use. The static flags in WorldEvents and ModConfig
 * outlive a single test, so each test sets the ones it depends on before checking. ModTestBase
 * turns most switches back on before each test.
 */
package com.quaritix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.quaritix.config.ModConfig;
import com.quaritix.events.WorldEvents;
import example.ExampleServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig.Type;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class GameStateTest extends ModTestBase {

    @Test
    void modStartLoadsItsConfigOnTheModBusAndRegistersElevenCommands() {
        // Standard output is swapped for a buffer so the mod's printed lines can be read. The
        // finally block restores it even if a post throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // A config event for a client config built from an empty spec must print nothing. Only
            // the event for the first config registered with the loading context prints the load
            // message.
            modBus.post(new ModConfigEvent(new net.minecraftforge.fml.config.ModConfig(Type.CLIENT,
                    new ForgeConfigSpec.Builder().build())));
            assertEquals("", printed.toString(StandardCharsets.UTF_8));
            modBus.post(new ModConfigEvent(ModLoadingContext.get().getConfigs().get(0)));
            // Common setup prints the initialisation banner. Both lines are checked after output
            // is restored.
            modBus.post(new FMLCommonSetupEvent());
        } finally {
            System.setOut(console);
        }
        String output = printed.toString(StandardCharsets.UTF_8);
        assertTrue(output.contains("Configuration chargée - Vie par défaut: 0.5 cœurs"), output);
        assertTrue(output.contains("=== MOD 0.5 CŒUR INITIALISÉ ==="), output);

        // Level 4 makes every command visible, so completing the empty input lists all eleven
        // names.
        op(4);
        assertTrue(completions("").containsAll(List.of("start", "pause", "resume", "succes", "maxheal", "pregen",
                "setup", "test", "ldifficulty", "kit", "fly")), completions("").toString());
    }

    @Test
    void loginAndRespawnSetHealthFromTheConfigAndWelcomeOnlyWhenEnabled() {
        // Hearts are doubled into health points: the login's 0.5 hearts give a maximum health of
        // 1.0.
        assertEquals(1.0f, player.m_21233_());
        assertSaid("❤️ Vie définie à 0.5 cœur !", "=== BIENVENUE DANS ONE HALF HEART ===");

        // Respawn reapplies the config even after the attribute was raised to 20 and health
        // lowered to 2. 3.5 hearts give both a maximum and a current health of 7.0.
        ModConfig.DEFAULT_HEALTH.set(3.5);
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        player.m_21153_(2.0f);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        assertEquals(7.0f, player.m_21233_());
        assertEquals(7.0f, player.m_21223_());

        ModConfig.SHOW_WELCOME_MESSAGE.set(false);
        // A fresh start logs the player in again. The login message shows the new value, but with
        // the switch off there is no welcome.
        player = ExampleServer.start(0);
        assertSaid("❤️ Vie définie à 3.5 cœurs !");
        assertFalse(chat().contains("BIENVENUE"), chat());
    }

    @Test
    void startRunsOnceAndOnlyWhenEnabled() throws CommandSyntaxException {
        // Level 2 is enough here. The game-started flag is static, so it is reset before checking.
        op(2);
        WorldEvents.setGameStarted(false);
        ModConfig.ENABLE_START_COMMAND.set(false);
        assertEquals(0, run("start"));
        assertSaid("La commande /start est désactivée");
        assertFalse(WorldEvents.isGameStarted());

        ModConfig.ENABLE_START_COMMAND.set(true);
        // A successful start also clears a pause left set beforehand.
        WorldEvents.setWorldPaused(true);
        assertEquals(1, run("start"));
        assertTrue(WorldEvents.isGameStarted());
        assertFalse(WorldEvents.isWorldPaused());

        // A second start is refused with 0.
        assertEquals(0, run("start"));
        assertSaid("Le jeu a déjà été démarré !");
    }

    @Test
    void pauseAndResumeFreezeTheServerOrSwitchOffMobsAndGrowth() throws CommandSyntaxException {
        // Pause needs a started game and resume needs a paused one, and both refusals return 0.
        // The player has op level 0 here, which works because the base class turns
        // commands-for-all on.
        WorldEvents.setGameStarted(false);
        assertEquals(0, run("pause"));
        assertSaid("Le jeu n'a pas encore été démarré !");

        WorldEvents.setGameStarted(true);
        WorldEvents.setWorldPaused(false);
        assertEquals(0, run("resume"));
        assertSaid("Le jeu n'est pas en pause.");

        assertEquals(1, run("pause"));
        assertTrue(server.isTickFrozen());
        assertTrue(WorldEvents.isWorldPaused());
        assertEquals(1, run("resume"));
        assertFalse(server.isTickFrozen());
        assertFalse(WorldEvents.isWorldPaused());

        // With tick freezing off, pause saves and overrides the difficulty and one game rule
        // instead: HARD and 7 become PEACEFUL and 0. Resume puts HARD and 7 back.
        ModConfig.PAUSE_USE_TICK_FREEZE.set(false);
        ServerLevel level = server.overworld();
        server.m_129827_(Difficulty.HARD, true);
        level.m_46469_().m_46170_(GameRules.f_46143_).m_151489_(7, server);
        assertEquals(1, run("pause"));
        assertFalse(server.isTickFrozen());
        assertEquals(Difficulty.PEACEFUL, level.m_46791_());
        assertEquals(0, level.m_46469_().m_46215_(GameRules.f_46143_));
        // Pausing an already paused world returns 0.
        assertEquals(0, run("pause"));
        assertEquals(1, run("resume"));
        assertEquals(Difficulty.HARD, level.m_46791_());
        assertEquals(7, level.m_46469_().m_46215_(GameRules.f_46143_));
    }

    @Test
    void pausedWorldHoldsTimePlayersAndRedstoneUntilResumed() {
        // This switch is not among those the base class resets, hence the finally block turning it
        // off again.
        ModConfig.PAUSE_REDSTONE.set(true);
        BlockState redstone = new BlockState(new Block("minecraft:redstone_wire"));
        BlockState stone = new BlockState(new Block("minecraft:stone"));
        ServerLevel level = server.overworld();
        ServerPlayer other = join("Autre");
        try {
            WorldEvents.setWorldPaused(true);
            // There is one paused tick before the teleport. After more paused ticks, both players
            // are back where the test expects: the player at 0.5, 64.0 and the other at x 0.0,
            // where join placed it. Day time does not move.
            tick(1);
            player.m_6021_(10.0, 70.0, 10.0);
            other.m_6021_(10.0, 70.0, 10.0);
            tick(3);
            long dayTime = level.m_46468_();
            tick(5);
            assertEquals(dayTime, level.m_46468_());
            assertEquals(0.5, player.m_20185_());
            assertEquals(64.0, player.m_20186_());
            assertEquals(0.0, other.m_20185_());
            // Posting returns true when the event was cancelled. Neighbour updates are held for
            // redstone wire but not for stone.
            assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(redstone)));
            assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(stone)));

            // With the pause system off, the paused flag no longer stops time, so one tick adds 1.
            ModConfig.ENABLE_PAUSE_SYSTEM.set(false);
            tick(1);
            assertEquals(dayTime + 1, level.m_46468_());
            ModConfig.ENABLE_PAUSE_SYSTEM.set(true);

            WorldEvents.setWorldPaused(false);
            player.m_6021_(10.0, 70.0, 10.0);
            // After unpausing, eight ticks bring the total to dayTime + 9 (one from the disabled
            // tick plus eight). The teleport sticks at x 10.0, and redstone updates pass again.
            tick(8);
            assertEquals(dayTime + 9, level.m_46468_());
            assertEquals(10.0, player.m_20185_());
            assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(redstone)));
        } finally {
            ModConfig.PAUSE_REDSTONE.set(false);
        }
    }

    @Test
    void testCommandShowsTheGameState() throws CommandSyntaxException {
        // The report reflects the static flags and the caller's op level, which is 0 for the base
        // player.
        WorldEvents.setGameStarted(false);
        assertEquals(1, run("test"));
        assertSaid("Jeu démarré: ❌ Non", "🎮 /start - Démarrer le jeu", "Niveau d'opérateur: 0");

        WorldEvents.setGameStarted(true);
        WorldEvents.setWorldPaused(true);
        run("test");
        assertSaid("Jeu démarré: ✅ Oui", "Monde en pause: ⏸️ Oui", "▶️ /resume - Reprendre le jeu");

        WorldEvents.setWorldPaused(false);
        run("test");
        assertSaid("Monde en pause: ▶️ Non", "⏸️ /pause - Mettre en pause");
    }

    @Test
    void withoutCommandsForAllSomeCommandsNeedAnOperator() {
        // With commands-for-all off, three commands stay open to everyone. The other eight are
        // hidden from completion and fail to parse at op 0, then appear at op 2.
        ModConfig.COMMANDS_FOR_ALL.set(false);
        List<String> everyone = List.of("succes", "test", "fly");
        List<String> operators = List.of("start", "pause", "resume", "maxheal", "pregen", "setup", "ldifficulty", "kit");
        assertTrue(completions("").containsAll(everyone), completions("").toString());
        for (String command : operators) {
            assertFalse(completions("").contains(command), command);
            assertThrows(CommandSyntaxException.class, () -> run(command));
        }
        op(2);
        assertTrue(completions("").containsAll(operators), completions("").toString());
    }

    @Test
    void aDisabledCommandRefusesEvenAnOperator() throws CommandSyntaxException {
        op(2);
        // Each switch is turned off, checked and turned back on before the next, so only one
        // command is off at a time. Even at op 2 a disabled command runs and returns 0 with a
        // message rather than being hidden. fly has no switch in this map.
        Map<String, ForgeConfigSpec.BooleanValue> switches = Map.of("start", ModConfig.ENABLE_START_COMMAND,
                "pause", ModConfig.ENABLE_PAUSE_COMMAND, "resume", ModConfig.ENABLE_RESUME_COMMAND,
                "succes", ModConfig.ENABLE_SUCCES_COMMAND, "maxheal", ModConfig.ENABLE_MAXHEAL_COMMAND,
                "pregen", ModConfig.ENABLE_PREGEN_COMMAND, "setup", ModConfig.ENABLE_SETUP_COMMAND,
                "test", ModConfig.ENABLE_TEST_COMMAND, "ldifficulty", ModConfig.ENABLE_DIFFICULTY_COMMAND,
                "kit", ModConfig.ENABLE_KIT_COMMAND);
        for (Map.Entry<String, ForgeConfigSpec.BooleanValue> entry : switches.entrySet()) {
            entry.getValue().set(false);
            assertEquals(0, run(entry.getKey()), entry.getKey());
            assertSaid("est désactivée dans la configuration.");
            entry.getValue().set(true);
        }
    }
}
