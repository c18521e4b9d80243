package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.events.WorldEvents;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class ResumeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Anyone may run it when COMMANDS_FOR_ALL and ENABLE_RESUME_COMMAND are both true;
        // otherwise access depends on m_6761_(2) alone.
        dispatcher.register(Commands.m_82127_("resume")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_RESUME_COMMAND.get() || source.m_6761_(2))
                .executes(context -> resumeGame(context.getSource()))
        );
    }

    /**
     * Checks run in a fixed order: command enabled, pause system enabled, game started, world
     * paused. Each failure returns 0 and changes nothing. A source that passes m_6761_(2) is still
     * refused when ENABLE_RESUME_COMMAND is off.
     */
    private static int resumeGame(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Vérifier si la commande resume est activée dans la config
            if (!ModConfig.ENABLE_RESUME_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /resume est désactivée dans la configuration.");
                return 0;
            }
            if (!ModConfig.ENABLE_PAUSE_SYSTEM.get()) {
                MessageUtils.sendErrorMessage(player, "Le système de pause n'est pas activé dans la configuration.");
                return 0;
            }
            // Vérifier si le jeu est démarré
            if (!WorldEvents.isGameStarted()) {
                MessageUtils.sendWarningMessage(player, "▶️ Le jeu n'a pas encore été démarré !");
                MessageUtils.sendInfoMessage(player, "Utilisez /start pour démarrer le jeu pour la première fois.");
                return 0;
            }
            if (!WorldEvents.isWorldPaused()) {
                MessageUtils.sendInfoMessage(player, "▶️ Le jeu n'est pas en pause.");
                return 0;
            }

            // The paused flag is cleared only inside this branch, after the chosen restore path.
            // If the player's level is not a ServerLevel, the world stays paused.
            if (player.m_9236_() instanceof ServerLevel level) {

                // ===== DÉGEL DU JEU =====

                if (ModConfig.PAUSE_USE_TICK_FREEZE.get()) {
                    // Utiliser /tick unfreeze pour dégeler tous les éléments
                    level.m_7654_().m_129892_().m_230957_(
                            level.m_7654_().m_129893_(), "tick unfreeze");

                    MessageUtils.sendInfoMessage(player, "▶️ /tick unfreeze activé (tous les éléments dégelés).");
                } else {
                    // Restauration granulaire des systèmes individuels

                    // Restaurer la difficulté des monstres
                    if (ModConfig.PAUSE_MOB_SPAWNING.get() && WorldEvents.getPreviousDifficulty() != null) {
                        // Skipped when no previous difficulty was stored, leaving the current
                        // difficulty as it is.
                        level.m_7654_().m_129827_(WorldEvents.getPreviousDifficulty(), true);
                        MessageUtils.sendInfoMessage(player, "\ud83e\uddb9 Difficulté restaurée (monstres réactivés).");
                    }

                    // Restaurer la croissance des plantes
                    if (ModConfig.PAUSE_PLANT_GROWTH.get()) {
                        // Restores the value held by WorldEvents rather than a fixed default.
                        int previousSpeed = WorldEvents.getPreviousRandomTickSpeed();
                        level.m_46469_().m_46170_(GameRules.f_46143_)
                                .m_151489_(previousSpeed, level.m_7654_());
                        MessageUtils.sendInfoMessage(player, String.format("🌱 Croissance des plantes reprise (randomTickSpeed = %d).", previousSpeed));
                    }

                    // Restaurer la météo
                    if (ModConfig.PAUSE_WEATHER.get()) {
                        MessageUtils.sendInfoMessage(player, "🌧️ Météo reprise (pluie et orage réactivés).");
                    }
                }

                // Marquer le monde comme non pausé
                WorldEvents.setWorldPaused(false);

                MessageUtils.sendSuccessMessage(player, "▶️ Le jeu a repris !");

                // Afficher les fonctionnalités restaurées
                StringBuilder restoredFeatures = new StringBuilder("Fonctionnalités restaurées : ");
                if (ModConfig.PAUSE_PLAYER_MOVEMENT.get()) restoredFeatures.append("mouvement ");
                if (ModConfig.PAUSE_TIME.get()) restoredFeatures.append("temps ");
                if (ModConfig.PAUSE_REDSTONE.get()) restoredFeatures.append("redstone ");
                if (ModConfig.PAUSE_MOB_SPAWNING.get()) restoredFeatures.append("monstres ");
                if (ModConfig.PAUSE_PLANT_GROWTH.get()) restoredFeatures.append("plantes ");
                if (ModConfig.PAUSE_WEATHER.get()) restoredFeatures.append("météo ");

                MessageUtils.sendInfoMessage(player, restoredFeatures.toString());

                return 1;
            }

            MessageUtils.sendErrorMessage(player, "Impossible d'accéder au niveau serveur.");
            return 0;
        }
        return 0;
    }

    private static String getDifficultyName(Difficulty difficulty) {
        switch (difficulty) {
            case PEACEFUL: return "Peaceful";
            case EASY: return "Facile";
            case NORMAL: return "Normal";
            case HARD: return "Difficile";
            default: return "Normal";
        }
    }
}
