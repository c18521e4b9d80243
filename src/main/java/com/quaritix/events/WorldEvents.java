/*
 * Holds one global pause state. While that state is on and the pause system is enabled, it pins
 * level time, weather, player positions and redstone-like block updates on each tick, with each of
 * these also gated by its own PAUSE_* option. The world starts paused, and setWorldPaused switches
 * the flag and clears per-pause data. Level ticks advance the shared tickCounter, which player
 * ticks use to space out position resets. Callers fill the previous* fields through setters, and
 * only the weather values among them are used inside this class.
 */
package com.quaritix.events;

import com.quaritix.config.ModConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WorldEvents {

    /**
     * Starts true, so the pause handlers are active from startup until setWorldPaused(false) is
     * called.
     */
    private static boolean worldPaused = true;
    private static boolean gameStarted = false;
    /**
     * A value of 0 means no time has been captured yet. The first paused level tick stores the
     * level's time, and only setWorldPaused(false) puts it back to 0.
     */
    private static long pausedTime = 0;
    private static Difficulty previousDifficulty = null;
    private static int previousRandomTickSpeed = 3;
    private static boolean previousRaining = false;
    private static boolean previousThundering = false;
    /**
     * Until setPreviousWeather is called, a weather freeze applies these defaults: no rain, no
     * thunder, and both times 0.
     */
    private static int previousRainTime = 0;
    private static int previousThunderTime = 0;

    // Stockage des positions pour pause
    private static final Map<UUID, double[]> playerPositions = new HashMap<>();
    /**
     * One counter for all players. It increases once per paused level tick, so every player reads
     * the same value in a tick.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.START && worldPaused && ModConfig.ENABLE_PAUSE_SYSTEM.get()) {
            if (event.level instanceof ServerLevel serverLevel) {
                tickCounter++;

                // Figer le temps si activé
                if (ModConfig.PAUSE_TIME.get()) {
                    // A single pausedTime serves every ServerLevel, so whichever level ticks first
                    // after a reset sets the time applied to all of them.
                    if (pausedTime == 0) {
                        pausedTime = serverLevel.m_46468_();
                    }
                    serverLevel.m_8615_(pausedTime);
                }

                // Figer la météo si activé
                if (ModConfig.PAUSE_WEATHER.get()) {
                    // The stored previous* values are re-applied on each paused tick, instead of
                    // the level's current weather.
                    serverLevel.m_8606_(previousRainTime, previousThunderTime, previousRaining, previousThundering);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Empêcher le mouvement des joueurs si activé
        if (worldPaused && ModConfig.ENABLE_PAUSE_SYSTEM.get() && ModConfig.PAUSE_PLAYER_MOVEMENT.get()) {
            if (event.player instanceof ServerPlayer player && event.phase == TickEvent.Phase.START) {
                UUID playerId = player.m_20148_();

                // Sauvegarder la position initiale
                if (!playerPositions.containsKey(playerId)) {
                    // Coordinates are recorded once per pause. The map is cleared on each
                    // setWorldPaused call, so the next pause stores fresh ones.
                    playerPositions.put(playerId, new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_()});
                }

                double[] savedPos = playerPositions.get(playerId);

                // Replacer le joueur
                if (tickCounter % 4 == 0) {
                    // Runs only when tickCounter is a multiple of 4, such as 0, 4 or 8, so the
                    // saved coordinates are applied on one counter value in four rather than every
                    // tick.
                    player.m_6021_(savedPos[0], savedPos[1], savedPos[2]);
                }

                // Bloquer les inputs simples
                player.m_20334_(0, 0, 0);
                player.m_146922_(player.m_146908_());
                player.m_146926_(player.m_146909_());

                // Bloquer les actions
                player.m_6862_(false);
                player.m_20260_(false);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockUpdate(BlockEvent.NeighborNotifyEvent event) {
        // Empêcher les mises à jour de redstone si activé
        if (worldPaused && ModConfig.ENABLE_PAUSE_SYSTEM.get() && ModConfig.PAUSE_REDSTONE.get()) {
            BlockState state = event.getState();
            // Blocks are matched by substring of their toString() text, so any block whose text
            // contains one of the five words has its neighbour notification cancelled.
            if (state.m_60734_().toString().contains("redstone") ||
                    state.m_60734_().toString().contains("piston") ||
                    state.m_60734_().toString().contains("observer") ||
                    state.m_60734_().toString().contains("repeater") ||
                    state.m_60734_().toString().contains("comparator")) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Both branches clear saved positions and reset tickCounter. Only unpausing also resets
     * pausedTime, so a later pause captures the level time again.
     */
    public static void setWorldPaused(boolean paused) {
        worldPaused = paused;
        if (paused) {
            // Réinitialiser les stockages de pause
            playerPositions.clear();
            tickCounter = 0;
        } else {
            playerPositions.clear();
            pausedTime = 0;
            tickCounter = 0;
        }
    }

    public static boolean isWorldPaused() {
        return worldPaused;
    }

    /**
     * gameStarted, previousDifficulty and previousRandomTickSpeed are only stored and returned
     * here; nothing in this class acts on them.
     */
    public static void setGameStarted(boolean started) {
        gameStarted = started;
    }

    public static boolean isGameStarted() {
        return gameStarted;
    }

    public static void setPreviousDifficulty(Difficulty difficulty) {
        previousDifficulty = difficulty;
    }

    public static Difficulty getPreviousDifficulty() {
        return previousDifficulty;
    }

    public static void setPreviousRandomTickSpeed(int speed) {
        previousRandomTickSpeed = speed;
    }

    public static int getPreviousRandomTickSpeed() {
        return previousRandomTickSpeed;
    }

    /**
     * All four weather values are set together. onWorldTick applies them on every paused tick
     * while PAUSE_WEATHER is on, so the weather held during a pause is whatever was last passed
     * here.
     */
    public static void setPreviousWeather(boolean raining, boolean thundering, int rainTime, int thunderTime) {
        previousRaining = raining;
        previousThundering = thundering;
        previousRainTime = rainTime;
        previousThunderTime = thunderTime;
    }

    public static boolean getPreviousRaining() {
        return previousRaining;
    }

    public static boolean getPreviousThundering() {
        return previousThundering;
    }

    public static int getPreviousRainTime() {
        return previousRainTime;
    }

    public static int getPreviousThunderTime() {
        return previousThunderTime;
    }
}
