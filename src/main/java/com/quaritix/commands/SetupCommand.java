/*
 * Builds the /setup command tree and applies its edits to ModConfig. register attaches one root
 * literal whose requires predicate gates every subcommand. The bare form lists the current
 * settings through showSetup, and each literal-plus-argument child calls one private setter with
 * the parsed value. Server-wide settings are written with ModConfig entry set calls, while the fly
 * options go through ModConfig helpers keyed by the caller's UUID. Every handler acts only when
 * m_81373_ yields a ServerPlayer, reports back through MessageUtils, and returns 1 on success or 0
 * otherwise.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Commande /setup
 * Affiche et modifie la configuration du mod
 */
public class SetupCommand {

    /**
     * The whole tree hangs off one root node, so the requirement set on it guards the bare form
     * and every child, because Brigadier checks each node's requirement while walking the input.
     * Each child pairs a literal with an argument named value. The name can be reused because each
     * argument node sits under its own literal, and the getters read it back by that exact string.
     * Numeric children bound their input at parse time, so the setters never see health outside
     * 0.5–10.0 or flyspeed and flythreshold outside 0.1–10.0. Boolean children accept only true or
     * false, and a bad token means no handler runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate calls get on both config entries each time it is tested instead
        // of capturing them once, so a change made through the permissions or setupcmd children
        // affects who can use the tree on the next attempt. For example, with COMMANDS_FOR_ALL
        // true and ENABLE_SETUP_COMMAND false, the first test fails and the source must pass
        // m_6761_(2). After /setup setupcmd false, a source failing that check is shut out even
        // though COMMANDS_FOR_ALL is still true.
        dispatcher.register(Commands.m_82127_("setup")
                .requires(source -> {
                    // Si COMMANDS_FOR_ALL est activé ET la commande est activée, tout le monde peut y accéder
                    if (ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_SETUP_COMMAND.get()) {
                        // Both flags must be true for this shortcut. If either one is false, every
                        // source falls to the check below, so turning a flag off still leaves
                        // access to whoever passes m_6761_(2).
                        return true;
                    }
                    // Sinon, le niveau de permission 2 (opérateur) est requis
                    return source.m_6761_(2);
                })

                // /setup → Affiche la configuration actuelle
                .executes(context -> showSetup(context.getSource()))

                // /setup permissions <true/false>
                .then(Commands.m_82127_("permissions")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPermissions(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup health <0.5-10>
                .then(Commands.m_82127_("health")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.5, 10.0))
                                .executes(context -> setHealth(
                                        context.getSource(),
                                        DoubleArgumentType.getDouble(context, "value")
                                ))))

                // /setup pause <true/false>
                .then(Commands.m_82127_("pause")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseSystem(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup movement <true/false>
                .then(Commands.m_82127_("movement")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseMovement(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup mobs <true/false>
                .then(Commands.m_82127_("mobs")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseMobs(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup plants <true/false>
                .then(Commands.m_82127_("plants")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPausePlants(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup redstone <true/false>
                .then(Commands.m_82127_("redstone")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseRedstone(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup time <true/false>
                .then(Commands.m_82127_("time")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseTime(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup weather <true/false>
                .then(Commands.m_82127_("weather")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseWeather(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup tickfreeze <true/false> - Active/désactive l'utilisation de /tick freeze
                .then(Commands.m_82127_("tickfreeze")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setTickFreeze(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup startcmd <true/false> - Active/désactive la commande /start
                .then(Commands.m_82127_("startcmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setStartCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup pausecmd <true/false> - Active/désactive la commande /pause
                .then(Commands.m_82127_("pausecmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPauseCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup resumecmd <true/false> - Active/désactive la commande /resume
                .then(Commands.m_82127_("resumecmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setResumeCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup succescmd <true/false> - Active/désactive la commande /succes
                .then(Commands.m_82127_("succescmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setSuccesCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup maxhealcmd <true/false> - Active/désactive la commande /maxheal
                .then(Commands.m_82127_("maxhealcmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setMaxhealCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup pregencmd <true/false> - Active/désactive la commande /pregen
                .then(Commands.m_82127_("pregencmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setPregenCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup setupcmd <true/false> - Active/désactive la commande /setup
                .then(Commands.m_82127_("setupcmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setSetupCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup testcmd <true/false> - Active/désactive la commande /test
                .then(Commands.m_82127_("testcmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setTestCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup ldifficultycmd <true/false> - Active/désactive la commande /ldifficulty
                .then(Commands.m_82127_("ldifficultycmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setDifficultyCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup kitcmd <true/false> - Active/désactive la commande /kit
                .then(Commands.m_82127_("kitcmd")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setKitCommand(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup flyslide <true/false> - Active/désactive l'anti-glissement en vol pour le joueur
                .then(Commands.m_82127_("flyslide")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setFlyAntiSlide(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup flycreative <true/false> - Active/désactive l'anti-glissement en vol pour le mode créatif
                .then(Commands.m_82127_("flycreative")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setFlyAntiSlideCreative(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup flysurvival <true/false> - Active/désactive l'anti-glissement en vol pour le mode survie
                .then(Commands.m_82127_("flysurvival")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setFlyAntiSlideSurvival(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))

                // /setup flyspeed <0.1-10.0> - Définit la vitesse de vol
                .then(Commands.m_82127_("flyspeed")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 10.0))
                                .executes(context -> setFlySpeed(
                                        context.getSource(),
                                        DoubleArgumentType.getDouble(context, "value")
                                ))))

                // /setup flythreshold <0.1-10.0> - Définit le seuil d'arrêt
                .then(Commands.m_82127_("flythreshold")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 10.0))
                                .executes(context -> setFlyThreshold(
                                        context.getSource(),
                                        DoubleArgumentType.getDouble(context, "value")
                                ))))

                // /setup flydebug <true/false> - Active/désactive le mode debug pour l'anti-glissement
                .then(Commands.m_82127_("flydebug")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setFlyDebug(
                                        context.getSource(),
                                        BoolArgumentType.getBool(context, "value")
                                ))))
        );
    }

    /**
     * Affiche la configuration actuelle
     */
    private static int showSetup(CommandSourceStack source) {
        // Every line of the listing is sent to a ServerPlayer through MessageUtils, so only such a
        // source gets output. Any other source skips the whole block and returns 0.
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Vérifier si la commande /setup est activée
            if (!ModConfig.ENABLE_SETUP_COMMAND.get()) {
                // This display path is the only handler here that re-checks ENABLE_SETUP_COMMAND.
                // The setter children run whenever the requires predicate passes, so a source
                // passing m_6761_(2) can still change options, including setting setupcmd back to
                // true, while the listing itself is refused.
                MessageUtils.sendErrorMessage(player, "La commande /setup est désactivée dans la configuration.");
                // Returning 0 reports that the command produced no result, the same outcome as the
                // non-player case at the end of the method.
                return 0;
            }

            // Each value is read from ModConfig at the moment the listing is built, so the output
            // reflects edits made by the setters below without any caching in this class.
            MessageUtils.sendInfoMessage(player, "⚙️ Configuration actuelle du mod :");
            // DEFAULT_HEALTH is joined to the text in its own string form, not with the %.1f
            // pattern used by setHealth. A value of 3.14 therefore prints in full here but as 3.1
            // in the setter's confirmation.
            MessageUtils.sendInfoMessage(player, "Vie par défaut : " + ModConfig.DEFAULT_HEALTH.get() + " cœurs");
            // Each boolean is rendered as Activé or Désactivé. This flag alone does not open the
            // command to everyone, because the requires predicate also needs ENABLE_SETUP_COMMAND.
            MessageUtils.sendInfoMessage(player, "Commandes pour tous : " +
                    (ModConfig.COMMANDS_FOR_ALL.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "Système de pause : " +
                    (ModConfig.ENABLE_PAUSE_SYSTEM.get() ? "Activé" : "Désactivé"));
            // SHOW_WELCOME_MESSAGE is displayed, but no child of this tree writes it.
            MessageUtils.sendInfoMessage(player, "Message de bienvenue : " +
                    (ModConfig.SHOW_WELCOME_MESSAGE.get() ? "Activé" : "Désactivé"));
            // Empty info messages act as blank separator lines between the sections of the
            // listing.
            MessageUtils.sendInfoMessage(player, "");
            // The pause section follows the same order as the movement, mobs, plants, redstone,
            // time, weather and tickfreeze children.
            MessageUtils.sendInfoMessage(player, "🌍 Options de pause :");
            MessageUtils.sendInfoMessage(player, "  Mouvement : " +
                    (ModConfig.PAUSE_PLAYER_MOVEMENT.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Monstres : " +
                    (ModConfig.PAUSE_MOB_SPAWNING.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Plantes : " +
                    (ModConfig.PAUSE_PLANT_GROWTH.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Redstone : " +
                    (ModConfig.PAUSE_REDSTONE.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Temps : " +
                    (ModConfig.PAUSE_TIME.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Météo : " +
                    (ModConfig.PAUSE_WEATHER.get() ? "Activé" : "Désactivé"));
            // Shows PAUSE_USE_TICK_FREEZE, the flag written by the tickfreeze child. setTickFreeze
            // explains to the caller how it relates to the granular options listed just above.
            MessageUtils.sendInfoMessage(player, "  /tick freeze : " +
                    (ModConfig.PAUSE_USE_TICK_FREEZE.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "");
            // The command section shows the ENABLE_*_COMMAND flags, one per *cmd child, in the
            // same order in which those children are registered.
            MessageUtils.sendInfoMessage(player, "🎮 Commandes activées :");
            MessageUtils.sendInfoMessage(player, "  /start : " +
                    (ModConfig.ENABLE_START_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /pause : " +
                    (ModConfig.ENABLE_PAUSE_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /resume : " +
                    (ModConfig.ENABLE_RESUME_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /succes : " +
                    (ModConfig.ENABLE_SUCCES_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /maxheal : " +
                    (ModConfig.ENABLE_MAXHEAL_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /pregen : " +
                    (ModConfig.ENABLE_PREGEN_COMMAND.get() ? "Activé" : "Désactivé"));
            // This line can only read Activé: when ENABLE_SETUP_COMMAND is false, the method has
            // already returned before reaching it.
            MessageUtils.sendInfoMessage(player, "  /setup : " +
                    (ModConfig.ENABLE_SETUP_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /test : " +
                    (ModConfig.ENABLE_TEST_COMMAND.get() ? "Activé" : "Désactivé"));
            // /ldifficulty is backed by ENABLE_DIFFICULTY_COMMAND, which the ldifficultycmd child
            // writes through setDifficultyCommand.
            MessageUtils.sendInfoMessage(player, "  /ldifficulty : " +
                    (ModConfig.ENABLE_DIFFICULTY_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  /kit : " +
                    (ModConfig.ENABLE_KIT_COMMAND.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "");
            // These lines read the FLY_ANTI_SLIDE entries directly, while the flyslide,
            // flycreative and flysurvival children go through per-player helpers keyed by the
            // caller's UUID. Fly speed, threshold and debug have no line in this listing.
            MessageUtils.sendInfoMessage(player, "🛫 Options de vol :");
            MessageUtils.sendInfoMessage(player, "  Anti-glissement : " +
                    (ModConfig.FLY_ANTI_SLIDE.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Anti-glissement créatif : " +
                    (ModConfig.FLY_ANTI_SLIDE_CREATIVE.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Anti-glissement survie : " +
                    (ModConfig.FLY_ANTI_SLIDE_SURVIVAL.get() ? "Activé" : "Désactivé"));
            MessageUtils.sendInfoMessage(player, "");
            // The usage hint covers the boolean children. health, flyspeed and flythreshold take a
            // number instead, within the bounds set in register.
            MessageUtils.sendInfoMessage(player, "Utilisez /setup <option> <true|false> pour modifier une option.");
            MessageUtils.sendInfoMessage(player, "Exemple : /setup weather true");

            // 1 is returned only after the complete listing has been sent to the player.
            return 1;
        }
        // Brigadier receives 0 as the command result. No exception is raised and no message is
        // sent, since there is no player to address.
        return 0;
    }

    /**
     * Active/désactive les permissions pour tous les joueurs
     */
    private static int setPermissions(CommandSourceStack source, boolean value) {
        // Writes COMMANDS_FOR_ALL. Setting it to true opens the whole tree to every source only
        // while ENABLE_SETUP_COMMAND is also true. Setting it to false from a source that fails
        // m_6761_(2) locks that source out of /setup at its next attempt.
        if (source.m_81373_() instanceof ServerPlayer player) {
            // The value is written as given. Repeating the current value still sends the
            // confirmation and returns 1.
            ModConfig.COMMANDS_FOR_ALL.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commandes pour tous : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Configure la vie par défaut
     */
    private static int setHealth(CommandSourceStack source, double value) {
        // The argument type already rejects values outside 0.5–10.0 before this method is called,
        // so no clamping is done here.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.DEFAULT_HEALTH.set(value);
            // %.1f rounds only the message, not the stored value: 3.14 is saved as 3.14 but shown
            // as 3.1. String.format uses the default locale, so a French locale prints 3,1.
            MessageUtils.sendSuccessMessage(player, String.format("✅ Vie par défaut : %.1f cœurs", value));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive le système de pause
     */
    private static int setPauseSystem(CommandSourceStack source, boolean value) {
        // Only the ENABLE_PAUSE_SYSTEM flag is written. The individual pause options keep their
        // values and are not reset by this toggle.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_PAUSE_SYSTEM.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Système de pause : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive le blocage du mouvement pendant la pause
     */
    private static int setPauseMovement(CommandSourceStack source, boolean value) {
        // Writes PAUSE_PLAYER_MOVEMENT without looking at ENABLE_PAUSE_SYSTEM, so each pause
        // option can be set while the pause system is off.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_PLAYER_MOVEMENT.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Blocage du mouvement : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la désactivation des monstres pendant la pause
     */
    private static int setPauseMobs(CommandSourceStack source, boolean value) {
        // Writes PAUSE_MOB_SPAWNING, which showSetup labels Monstres. The confirmation wording
        // differs from that label but reports the same flag.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_MOB_SPAWNING.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Désactivation des monstres : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive l'arrêt de la croissance des plantes pendant la pause
     */
    private static int setPausePlants(CommandSourceStack source, boolean value) {
        // Writes PAUSE_PLANT_GROWTH, shown as Plantes in the pause section of the listing.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_PLANT_GROWTH.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Arrêt de la croissance : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la désactivation de la redstone pendant la pause
     */
    private static int setPauseRedstone(CommandSourceStack source, boolean value) {
        // Writes PAUSE_REDSTONE, the Redstone line of the pause section.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_REDSTONE.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Désactivation redstone : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive le gel du temps pendant la pause
     */
    private static int setPauseTime(CommandSourceStack source, boolean value) {
        // Writes PAUSE_TIME. Like the other pause setters, it sends one confirmation and returns
        // 1.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_TIME.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Gel du temps : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive le gel de la météo pendant la pause
     */
    private static int setPauseWeather(CommandSourceStack source, boolean value) {
        // Writes PAUSE_WEATHER, the flag behind the /setup weather true example printed at the end
        // of showSetup.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_WEATHER.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Gel de la météo : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive l'utilisation de /tick freeze
     */
    private static int setTickFreeze(CommandSourceStack source, boolean value) {
        // Writes PAUSE_USE_TICK_FREEZE, then sends a follow-up chosen by the new value. The caller
        // sees three lines for true and two for false.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.PAUSE_USE_TICK_FREEZE.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ /tick freeze : %s",
                    value ? "Activé" : "Désactivé"));
            // The notes are informational only. Neither branch changes any other config entry, so
            // the movement, mobs, plants, redstone, time and weather flags keep their stored
            // values in both modes.
            if (value) {
                MessageUtils.sendInfoMessage(player, "💡 /tick freeze gèle tous les éléments (mobs, redstone, plantes, etc.)");
                MessageUtils.sendInfoMessage(player, "⚠️ Le mouvement des joueurs reste bloqué pour la cohérence.");
            } else {
                MessageUtils.sendInfoMessage(player, "💡 Retour au système custom (contrôle granulaire).");
            }
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /start
     */
    private static int setStartCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_START_COMMAND, the /start line of the listing. This class never reads the
        // flag itself.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_START_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /start : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /pause
     */
    private static int setPauseCommand(CommandSourceStack source, boolean value) {
        // ENABLE_PAUSE_COMMAND, written here by pausecmd, is a separate flag from
        // ENABLE_PAUSE_SYSTEM written by the pause child. The two are toggled independently.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_PAUSE_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /pause : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /resume
     */
    private static int setResumeCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_RESUME_COMMAND on its own. Nothing here keeps it in step with the pausecmd
        // flag.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_RESUME_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /resume : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /succes
     */
    private static int setSuccesCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_SUCCES_COMMAND, which the succescmd child targets and the listing shows as
        // /succes.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_SUCCES_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /succes : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /maxheal
     */
    private static int setMaxhealCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_MAXHEAL_COMMAND, which the maxhealcmd child targets.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_MAXHEAL_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /maxheal : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /pregen
     */
    private static int setPregenCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_PREGEN_COMMAND, which the pregencmd child targets.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_PREGEN_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /pregen : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /setup
     */
    private static int setSetupCommand(CommandSourceStack source, boolean value) {
        // Setting ENABLE_SETUP_COMMAND to false makes showSetup refuse to list and drops the open
        // access granted through COMMANDS_FOR_ALL. A source passing m_6761_(2) can still reach
        // this child and set it back to true.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_SETUP_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /setup : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /test
     */
    private static int setTestCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_TEST_COMMAND, which the testcmd child targets.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_TEST_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /test : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /ldifficulty
     */
    private static int setDifficultyCommand(CommandSourceStack source, boolean value) {
        // The literal is ldifficultycmd and the message names /ldifficulty, but the flag written
        // is ENABLE_DIFFICULTY_COMMAND.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_DIFFICULTY_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /ldifficulty : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive la commande /kit
     */
    private static int setKitCommand(CommandSourceStack source, boolean value) {
        // Writes ENABLE_KIT_COMMAND, the last flag in the command section of the listing.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ModConfig.ENABLE_KIT_COMMAND.set(value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Commande /kit : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive l'anti-glissement en vol pour le joueur
     */
    private static int setFlyAntiSlide(CommandSourceStack source, boolean value) {
        // Unlike the setters above, the fly children act on the caller only. There is no argument
        // to name another player, and the stored value is keyed by that caller's UUID.
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Only the UUID is handed to ModConfig. The player reference is still needed
            // afterwards to send the confirmation.
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlyAntiSlide(playerUUID, value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Anti-glissement en vol : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive l'anti-glissement en vol pour le mode créatif
     */
    private static int setFlyAntiSlideCreative(CommandSourceStack source, boolean value) {
        // Stores the creative-mode variant for this caller through its own helper. It is set
        // independently of the flyslide and flysurvival values.
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlyAntiSlideCreative(playerUUID, value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Anti-glissement créatif : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive l'anti-glissement en vol pour le mode survie
     */
    private static int setFlyAntiSlideSurvival(CommandSourceStack source, boolean value) {
        // Stores the survival-mode variant for this caller, independently of the other two
        // anti-slide values.
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlyAntiSlideSurvival(playerUUID, value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Anti-glissement survie : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }

    /**
     * Définit la vitesse de vol
     */
    private static int setFlySpeed(CommandSourceStack source, double value) {
        // The argument type bounds value to 0.1–10.0 before this runs, so it is passed to
        // setPlayerFlySpeed unchanged.
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlySpeed(playerUUID, value);
            // %.3f affects only the message: 0.1 appears as 0.100 and 1.23456 as 1.235, while
            // setPlayerFlySpeed receives the full double.
            MessageUtils.sendSuccessMessage(player, String.format("✅ Vitesse de vol : %.3f", value));
            return 1;
        }
        return 0;
    }

    /**
     * Définit le seuil d'arrêt
     */
    private static int setFlyThreshold(CommandSourceStack source, double value) {
        // Shares the 0.1–10.0 bound with flyspeed and stores the value per player through
        // setPlayerFlyThreshold.
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlyThreshold(playerUUID, value);
            // Uses the same three-decimal, default-locale formatting as the fly speed
            // confirmation, so 2.5 shows as 2.500.
            MessageUtils.sendSuccessMessage(player, String.format("✅ Seuil d'arrêt : %.3f", value));
            return 1;
        }
        return 0;
    }

    /**
     * Active/désactive le mode debug pour l'anti-glissement
     */
    private static int setFlyDebug(CommandSourceStack source, boolean value) {
        // Stores the debug flag for this caller only. showSetup has no line for it, so this
        // confirmation is the only feedback on its state.
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();
            ModConfig.setPlayerFlyDebug(playerUUID, value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Mode debug : %s",
                    value ? "Activé" : "Désactivé"));
            return 1;
        }
        // Like every handler here, a source that is not a ServerPlayer gets 0 and no message.
        return 0;
    }
}
