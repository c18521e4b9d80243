/*
 * Registers /pause. After a chain of config and WorldEvents checks, it freezes the world either
 * through a "tick freeze" command or by switching off selected mechanics one by one. In the second
 * mode, each enabled feature writes the value it replaces into WorldEvents before changing it. In
 * both modes WorldEvents.setWorldPaused(true) marks the pause afterwards, so isWorldPaused blocks
 * a second /pause.
 */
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

public class PauseCommand {
    
    /**
     * && binds before ||, so open access needs COMMANDS_FOR_ALL and ENABLE_PAUSE_COMMAND both
     * true; otherwise m_6761_(2) must pass.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("pause")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_PAUSE_COMMAND.get() || source.m_6761_(2))
                .executes(context -> pauseGame(context.getSource()))
        );
    }
    
    /**
     * Checks run in order, and each failure returns 0 before any world change: command enabled,
     * pause system enabled, game started, not already paused, and a ServerLevel available.
     */
    private static int pauseGame(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_PAUSE_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /pause est désactivée dans la configuration.");
                return 0;
            }
            
            if (!ModConfig.ENABLE_PAUSE_SYSTEM.get()) {
                MessageUtils.sendErrorMessage(player, "Le système de pause n'est pas activé dans la configuration.");
                return 0;
            }
            
            if (!WorldEvents.isGameStarted()) {
                MessageUtils.sendWarningMessage(player, "▶️ Le jeu n'a pas encore été démarré !");
                MessageUtils.sendInfoMessage(player, "Utilisez /start pour démarrer le jeu pour la première fois.");
                return 0;
            }
            
            if (WorldEvents.isWorldPaused()) {
                MessageUtils.sendInfoMessage(player, "⏸️ Le jeu est déjà en pause.");
                return 0;
            }
            
            if (player.m_9236_() instanceof ServerLevel world) {
                // With tick freeze on, none of the separate mob, plant or weather settings are
                // saved or changed.
                if (ModConfig.PAUSE_USE_TICK_FREEZE.get()) {
                    // Hands the literal text "tick freeze" and m_129893_() to m_230957_, rather
                    // than using the player's own source.
                    world.m_7654_().m_129892_().m_230957_(
                        world.m_7654_().m_129893_(), 
                        "tick freeze"
                    );
                    MessageUtils.sendInfoMessage(player, "⏸️ /tick freeze activé (tous les éléments gelés).");
                } else {
                    if (ModConfig.PAUSE_MOB_SPAWNING.get()) {
                        // The current difficulty is stored before PEACEFUL replaces it, so the
                        // earlier value stays readable from WorldEvents.
                        WorldEvents.setPreviousDifficulty(world.m_46791_());
                        world.m_7654_().m_129827_(Difficulty.PEACEFUL, true);
                        MessageUtils.sendInfoMessage(player, "🦹 Mode peaceful activé (monstres désactivés).");
                    }
                    
                    if (ModConfig.PAUSE_PLANT_GROWTH.get()) {
                        // The current random tick speed is saved before the rule is set to 0;
                        // saving it afterwards would store 0.
                        int currentRandomTickSpeed = world.m_46469_().m_46215_(GameRules.f_46143_);
                        WorldEvents.setPreviousRandomTickSpeed(currentRandomTickSpeed);
                        world.m_46469_().m_46170_(GameRules.f_46143_).m_151489_(0, world.m_7654_());
                        MessageUtils.sendInfoMessage(player, "🌱 Croissance des plantes arrêtée (randomTickSpeed = 0).");
                    }
                    
                    if (ModConfig.PAUSE_WEATHER.get()) {
                        boolean currentRaining = world.m_46471_();
                        boolean currentThundering = world.m_46470_();
                        // Stores the current rain and thunder flags, passing 0 for the two
                        // remaining arguments.
                        WorldEvents.setPreviousWeather(currentRaining, currentThundering, 0, 0);
                        MessageUtils.sendInfoMessage(player, "🌧️ Météo figée (pluie et orage arrêtés).");
                    }
                }
                
                // Set after either branch, so later /pause calls stop at the isWorldPaused check.
                WorldEvents.setWorldPaused(true);
                MessageUtils.sendSuccessMessage(player, "⏸️ Le jeu a été mis en pause !");
                
                // Built from config flags alone, so it lists the same features whether or not tick
                // freeze ran; movement, time and redstone appear only here.
                StringBuilder activeFeatures = new StringBuilder("Fonctionnalités activées : ");
                if (ModConfig.PAUSE_PLAYER_MOVEMENT.get()) activeFeatures.append("mouvement ");
                if (ModConfig.PAUSE_TIME.get()) activeFeatures.append("temps ");
                if (ModConfig.PAUSE_REDSTONE.get()) activeFeatures.append("redstone ");
                if (ModConfig.PAUSE_MOB_SPAWNING.get()) activeFeatures.append("monstres ");
                if (ModConfig.PAUSE_PLANT_GROWTH.get()) activeFeatures.append("plantes ");
                if (ModConfig.PAUSE_WEATHER.get()) activeFeatures.append("météo ");
                
                MessageUtils.sendInfoMessage(player, activeFeatures.toString());
                MessageUtils.sendInfoMessage(player, "Utilisez /resume pour reprendre le jeu.");
                
            } else {
                MessageUtils.sendErrorMessage(player, "Impossible d'accéder au niveau serveur.");
                return 0;
            }
            
            return 1;
        }
        return 0;
    }
}
