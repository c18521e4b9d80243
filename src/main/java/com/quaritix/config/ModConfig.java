/*
 * Declares the mod's settings as ForgeConfigSpec values and keeps a separate in-memory table of
 * per-player fly and health settings. The static initializer assigns every public static value
 * field through one Builder, groups them into four sections with push/pop pairs, and stores the
 * finished spec in SPEC. Each value's get() reports what the config file loaded against SPEC
 * holds. The per-player half does not read the spec at all: PlayerConfig objects start from
 * literal defaults and are created on first lookup by getPlayerConfig, which every per-field
 * getter and setter goes through. Nothing here saves that map, so its entries last only as long as
 * the running JVM.
 */
package com.quaritix.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {

    // Configuration générale
    public static ForgeConfigSpec.BooleanValue COMMANDS_FOR_ALL;
    /**
     * This field and the PAUSE_* fields below are placed in the pause section of the file, while
     * DEFAULT_HEALTH and SHOW_WELCOME_MESSAGE go in the general section; each field's section and
     * key are set only by the static block, not by where it is declared.
     */
    public static ForgeConfigSpec.BooleanValue ENABLE_PAUSE_SYSTEM;
    public static ForgeConfigSpec.BooleanValue PAUSE_PLAYER_MOVEMENT;
    public static ForgeConfigSpec.BooleanValue PAUSE_MOB_SPAWNING;
    public static ForgeConfigSpec.BooleanValue PAUSE_PLANT_GROWTH;
    public static ForgeConfigSpec.BooleanValue PAUSE_REDSTONE;
    public static ForgeConfigSpec.BooleanValue PAUSE_TIME;
    public static ForgeConfigSpec.BooleanValue PAUSE_WEATHER;
    public static ForgeConfigSpec.BooleanValue PAUSE_USE_TICK_FREEZE;
    /**
     * Measured in hearts and limited by the spec to 0.5–10.0; PlayerEvents doubles it into health
     * points.
     */
    public static ForgeConfigSpec.DoubleValue DEFAULT_HEALTH;
    public static ForgeConfigSpec.BooleanValue SHOW_WELCOME_MESSAGE;

    // Configuration du Fly (par défaut globale)
    public static ForgeConfigSpec.BooleanValue FLY_ANTI_SLIDE;
    /**
     * These fly values have the same defaults as PlayerConfig's fields, but the getPlayer* methods
     * read only PlayerConfig, so editing them in the file does not change any player's fly
     * settings.
     */
    public static ForgeConfigSpec.BooleanValue FLY_ANTI_SLIDE_CREATIVE;
    public static ForgeConfigSpec.BooleanValue FLY_ANTI_SLIDE_SURVIVAL;
    public static ForgeConfigSpec.DoubleValue FLY_SPEED;
    public static ForgeConfigSpec.DoubleValue FLY_THRESHOLD;
    public static ForgeConfigSpec.BooleanValue FLY_DEBUG;

    // Configuration des commandes individuelles
    public static ForgeConfigSpec.BooleanValue ENABLE_START_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_PAUSE_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_RESUME_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_SUCCES_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_MAXHEAL_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_PREGEN_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_SETUP_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_TEST_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_DIFFICULTY_COMMAND;
    public static ForgeConfigSpec.BooleanValue ENABLE_KIT_COMMAND;

    // Stockage des configurations personnalisées par joueur
    private static final Map<UUID, PlayerConfig> playerConfigs = new HashMap<>();

    /**
     * Mutable holder with public fields; its defaults are literals (speed 0.15, threshold 0.1, max
     * health 0.5) that match the spec defaults but are not read from the loaded file.
     */
    public static class PlayerConfig {
        public boolean flyAntiSlide = true;
        public boolean flyAntiSlideCreative = true;
        public boolean flyAntiSlideSurvival = true;
        public double flySpeed = 0.15;
        public double flyThreshold = 0.1;
        public boolean flyDebug = false;
        public double maxHealth = 0.5;
    }

    // Méthodes pour accéder aux configurations
    public static PlayerConfig getPlayerConfig(UUID playerUUID) {
        // Because of computeIfAbsent, a lookup for an unseen UUID stores and returns a new default
        // object instead of null. The returned object is the stored one, so writes to its fields
        // persist.
        return playerConfigs.computeIfAbsent(playerUUID, k -> new PlayerConfig());
    }

    public static void setPlayerConfig(UUID playerUUID, PlayerConfig config) {
        // Replaces the whole entry. If null is stored, the next getPlayerConfig treats the key as
        // absent, per the Map.computeIfAbsent contract, and stores a fresh default object.
        playerConfigs.put(playerUUID, config);
    }

    public static boolean getPlayerFlyAntiSlide(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flyAntiSlide;
    }

    public static void setPlayerFlyAntiSlide(UUID playerUUID, boolean value) {
        getPlayerConfig(playerUUID).flyAntiSlide = value;
    }

    public static boolean getPlayerFlyAntiSlideCreative(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flyAntiSlideCreative;
    }

    public static void setPlayerFlyAntiSlideCreative(UUID playerUUID, boolean value) {
        getPlayerConfig(playerUUID).flyAntiSlideCreative = value;
    }

    public static boolean getPlayerFlyAntiSlideSurvival(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flyAntiSlideSurvival;
    }

    public static void setPlayerFlyAntiSlideSurvival(UUID playerUUID, boolean value) {
        getPlayerConfig(playerUUID).flyAntiSlideSurvival = value;
    }

    public static double getPlayerFlySpeed(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flySpeed;
    }

    public static void setPlayerFlySpeed(UUID playerUUID, double value) {
        getPlayerConfig(playerUUID).flySpeed = value;
    }

    public static double getPlayerFlyThreshold(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flyThreshold;
    }

    public static void setPlayerFlyThreshold(UUID playerUUID, double value) {
        getPlayerConfig(playerUUID).flyThreshold = value;
    }

    public static boolean getPlayerFlyDebug(UUID playerUUID) {
        return getPlayerConfig(playerUUID).flyDebug;
    }

    public static void setPlayerFlyDebug(UUID playerUUID, boolean value) {
        getPlayerConfig(playerUUID).flyDebug = value;
    }

    public static double getPlayerMaxHealth(UUID playerUUID) {
        return getPlayerConfig(playerUUID).maxHealth;
    }

    /**
     * The value is stored as given, with no range check like the 0.5–10.0 limit on defaultHealth.
     */
    public static void setPlayerMaxHealth(UUID playerUUID, double value) {
        getPlayerConfig(playerUUID).maxHealth = value;
    }

    // Construction de la configuration
    public static ForgeConfigSpec SPEC;

    static {
        // One builder carries the whole spec: push opens a named section and pop closes it, so
        // each define lands in the section most recently pushed, and every push needs its pop
        // before build().
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // === CONFIGURATION GÉNÉRALE ===
        builder.push("Configuration Générale");

        COMMANDS_FOR_ALL = builder
                .comment("Permettre à tous les joueurs d'utiliser les commandes (pas seulement les OP)")
                .define("commandsForAll", true);

        // defineInRange takes the default, then the minimum, then the maximum. Here the default
        // 0.5 is also the minimum, so the file can only raise health, up to 10.0 hearts.
        DEFAULT_HEALTH = builder
                .comment("Vie par défaut en cœurs (0.5 à 10.0)")
                .defineInRange("defaultHealth", 0.5, 0.5, 10.0);

        SHOW_WELCOME_MESSAGE = builder
                .comment("Afficher le message de bienvenue à la connexion")
                .define("showWelcomeMessage", true);

        builder.pop();

        // === SYSTÈME DE PAUSE ===
        builder.push("Système de Pause");

        ENABLE_PAUSE_SYSTEM = builder
                .comment("Activer le système de pause")
                .define("enablePauseSystem", true);

        PAUSE_PLAYER_MOVEMENT = builder
                .comment("Bloquer le mouvement des joueurs pendant la pause")
                .define("pausePlayerMovement", true);

        PAUSE_MOB_SPAWNING = builder
                .comment("Désactiver les mobs pendant la pause")
                .define("pauseMobSpawning", true);

        PAUSE_PLANT_GROWTH = builder
                .comment("Arrêter la croissance des plantes pendant la pause")
                .define("pausePlantGrowth", true);

        PAUSE_REDSTONE = builder
                .comment("Désactiver la redstone pendant la pause")
                .define("pauseRedstone", false);

        PAUSE_TIME = builder
                .comment("Figer le temps pendant la pause")
                .define("pauseTime", true);

        PAUSE_WEATHER = builder
                .comment("Figer la météo pendant la pause")
                .define("pauseWeather", true);

        PAUSE_USE_TICK_FREEZE = builder
                .comment("Utiliser /tick freeze pour la pause (plus efficace)")
                .define("pauseUseTickFreeze", true);

        builder.pop();

        // === CONFIGURATION DU FLY ===
        builder.push("Configuration du Fly");
        builder.comment("Options pour améliorer l'expérience de vol");

        FLY_ANTI_SLIDE = builder
                .comment("Activer l'anti-glissement en vol (empêche de glisser lors du déplacement)")
                .define("flyAntiSlide", true);

        FLY_ANTI_SLIDE_CREATIVE = builder
                .comment("Anti-glissement en mode créatif")
                .define("flyAntiSlideCreative", true);

        FLY_ANTI_SLIDE_SURVIVAL = builder
                .comment("Anti-glissement en mode survie (avec mods de vol)")
                .define("flyAntiSlideSurvival", true);

        // The spec's range check rejects file values outside 0.0–1.0, and the same limits apply to
        // flyThreshold below.
        FLY_SPEED = builder
                .comment("Vitesse de vol constante (0.0 à 1.0)")
                .defineInRange("flySpeed", 0.15, 0.0, 1.0);

        FLY_THRESHOLD = builder
                .comment("Seuil d'arrêt pour l'anti-glissement (0.0 à 1.0)")
                .defineInRange("flyThreshold", 0.1, 0.0, 1.0);

        FLY_DEBUG = builder
                .comment("Mode debug pour l'anti-glissement (affiche les informations)")
                .define("flyDebug", false);

        builder.pop();

        // === CONFIGURATION DES COMMANDES INDIVIDUELLES ===
        builder.push("Commandes");

        ENABLE_START_COMMAND = builder
                .comment("Activer la commande /start")
                .define("enableStartCommand", true);

        ENABLE_PAUSE_COMMAND = builder
                .comment("Activer la commande /pause")
                .define("enablePauseCommand", true);

        ENABLE_RESUME_COMMAND = builder
                .comment("Activer la commande /resume")
                .define("enableResumeCommand", true);

        ENABLE_SUCCES_COMMAND = builder
                .comment("Activer la commande /succes")
                .define("enableSuccesCommand", true);

        ENABLE_MAXHEAL_COMMAND = builder
                .comment("Activer la commande /maxheal")
                .define("enableMaxhealCommand", true);

        ENABLE_PREGEN_COMMAND = builder
                .comment("Activer la commande /pregen")
                .define("enablePregenCommand", true);

        ENABLE_SETUP_COMMAND = builder
                .comment("Activer la commande /setup")
                .define("enableSetupCommand", true);

        ENABLE_TEST_COMMAND = builder
                .comment("Activer la commande /test")
                .define("enableTestCommand", true);

        ENABLE_DIFFICULTY_COMMAND = builder
                .comment("Activer la commande /ldifficulty")
                .define("enableDifficultyCommand", true);

        ENABLE_KIT_COMMAND = builder
                .comment("Activer la commande /kit")
                .define("enableKitCommand", true);

        builder.pop();

        // build() follows the last pop. SPEC is the only reference to the finished spec, and the
        // value fields above read file data through it once a config is loaded against it.
        SPEC = builder.build();
    }

    /**
     * Stores nothing despite its name: it prints DEFAULT_HEALTH and the pause flag to standard
     * output, while the event classes keep reading values through get() each time.
     */
    public static void bakeConfig() {
        System.out.println("Configuration chargée - Vie par défaut: " + DEFAULT_HEALTH.get() + " cœurs");
        System.out.println("Système de pause: " + (ENABLE_PAUSE_SYSTEM.get() ? "Activé" : "Désactivé"));
    }
}
