/*
 * Registers /start, which marks the game as started once through the WorldEvents flags. /resume
 * checks this flag before it will unpause, and a second /start is refused while isGameStarted is
 * true. Only a ServerPlayer source can get a result of 1. Every refusal to a player sends a
 * message and returns 0, and other sources return 0 without a message.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.events.WorldEvents;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class StartCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Open to all only when COMMANDS_FOR_ALL and ENABLE_START_COMMAND are both true; otherwise
        // access depends on m_6761_(2).
        dispatcher.register(Commands.m_82127_("start")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_START_COMMAND.get() || source.m_6761_(2))
                .executes(context -> startGame(context.getSource()))
        );
    }

    private static int startGame(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Vérifier si la commande start est activée dans la config
            if (!ModConfig.ENABLE_START_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /start est désactivée dans la configuration.");
                return 0;
            }
            // Both the command switch and ENABLE_PAUSE_SYSTEM must be on. Even a source that
            // passed m_6761_(2) in register is refused here when either is off.
            if (!ModConfig.ENABLE_PAUSE_SYSTEM.get()) {
                MessageUtils.sendErrorMessage(player, "Le système de pause n'est pas activé dans la configuration.");
                return 0;
            }
            // Vérifier si le jeu n'est pas déjà démarré
            if (WorldEvents.isGameStarted()) {
                MessageUtils.sendWarningMessage(player, "🎮 Le jeu a déjà été démarré !");
                MessageUtils.sendInfoMessage(player, "Utilisez /pause pour mettre en pause temporairement.");
                MessageUtils.sendInfoMessage(player, "Utilisez /resume pour reprendre après une pause.");
                return 0;
            }

            // Marquer le jeu comme démarré
            WorldEvents.setGameStarted(true);
            // Clearing the paused flag at the same time means the game begins unpaused, whatever
            // that flag held before.
            WorldEvents.setWorldPaused(false);

            MessageUtils.sendSuccessMessage(player, "🎮 Le jeu a été démarré !");
            MessageUtils.sendInfoMessage(player, "Vous pouvez maintenant jouer normalement.");
            MessageUtils.sendInfoMessage(player, "Utilisez /pause pour faire une pause temporaire.");

            return 1;
        }
        return 0;
    }
}
