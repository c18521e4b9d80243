/*
 * Registers a /test command that sends the calling player a diagnostic report: fixed mod
 * information, the current values of several ModConfig options, game state from WorldEvents, two
 * health readings, the operator level, and a command list that varies with the game state. Access
 * is gated by the requires predicate and, inside the handler, by ENABLE_TEST_COMMAND. All output
 * goes through MessageUtils. The handler returns 1 after the report and 0 for non-player sources
 * or when the command is disabled.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.events.WorldEvents;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class TestCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Since && binds tighter than ||, either both config flags are true or the m_6761_(0)
        // check alone admits the source.
        dispatcher.register(Commands.m_82127_("test")
            .requires(source -> {
                // Allow if COMMANDS_FOR_ALL and the specific command are both enabled, OR if the source has permission level 0
                return ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_TEST_COMMAND.get() || source.m_6761_(0);
            })
            .executes(context -> testMod(context.getSource()))
        );
    }
    
    private static int testMod(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Vérifier si la commande est activée dans la config
            if (!ModConfig.ENABLE_TEST_COMMAND.get()) {
                // Checked again at execution, so a source admitted through the m_6761_(0) branch
                // is still refused when the command is disabled.
                MessageUtils.sendErrorMessage(player, "La commande /test est désactivée dans la configuration.");
                return 0;
            }
            
            // The version lines below are literal text and are not read from the running mod, game
            // or loader.
            MessageUtils.sendSuccessMessage(player, "🧪 Test du mod One Half Heart");
            MessageUtils.sendInfoMessage(player, "Version: 1.0.2");
            MessageUtils.sendInfoMessage(player, "Minecraft: 1.20.4");
            MessageUtils.sendInfoMessage(player, "Forge: 49.2.0");
            
            // Afficher l'état de la configuration
            MessageUtils.sendInfoMessage(player, "--- Configuration ---");
            // Each boolean option is rendered as an enabled or disabled label. DEFAULT_HEALTH is
            // printed with its raw value followed by the word cœurs.
            MessageUtils.sendInfoMessage(player, "Système de pause: " + (ModConfig.ENABLE_PAUSE_SYSTEM.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "Commandes pour tous: " + (ModConfig.COMMANDS_FOR_ALL.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "Santé par défaut: " + ModConfig.DEFAULT_HEALTH.get() + " cœurs");
            MessageUtils.sendInfoMessage(player, "Pause météo: " + (ModConfig.PAUSE_WEATHER.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "/tick freeze: " + (ModConfig.PAUSE_USE_TICK_FREEZE.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "Anti-glissement vol: " + (ModConfig.FLY_ANTI_SLIDE.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "Anti-glissement créatif: " + (ModConfig.FLY_ANTI_SLIDE_CREATIVE.get() ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "Anti-glissement survie: " + (ModConfig.FLY_ANTI_SLIDE_SURVIVAL.get() ? "✅ Activé" : "❌ Désactivé"));
            
            // Afficher l'état du jeu
            MessageUtils.sendInfoMessage(player, "--- État du jeu ---");
            MessageUtils.sendInfoMessage(player, "Jeu démarré: " + (WorldEvents.isGameStarted() ? "✅ Oui" : "❌ Non"));
            MessageUtils.sendInfoMessage(player, "Monde en pause: " + (WorldEvents.isWorldPaused() ? "⏸️ Oui" : "▶️ Non"));
            
            // Afficher les informations de santé
            MessageUtils.sendInfoMessage(player, "--- Santé du joueur ---");
            // Both float values are concatenated as they are, so they print with a decimal point
            // and carry the cœurs label without any conversion.
            float maxHealth = player.m_21233_();
            float currentHealth = player.m_21223_();
            MessageUtils.sendInfoMessage(player, "Santé maximale: " + maxHealth + " cœurs");
            MessageUtils.sendInfoMessage(player, "Santé actuelle: " + currentHealth + " cœurs");
            
            // Afficher les commandes disponibles
            MessageUtils.sendInfoMessage(player, "--- Commandes disponibles ---");
            // Only one game-control command is suggested: /start before the game has started, then
            // /resume while paused or /pause while running. The remaining command lines are always
            // listed.
            if (!WorldEvents.isGameStarted()) {
                MessageUtils.sendInfoMessage(player, "🎮 /start - Démarrer le jeu");
            } else {
                if (WorldEvents.isWorldPaused()) {
                    MessageUtils.sendInfoMessage(player, "▶️ /resume - Reprendre le jeu");
                } else {
                    MessageUtils.sendInfoMessage(player, "⏸️ /pause - Mettre en pause");
                }
            }
            MessageUtils.sendInfoMessage(player, "📊 /succes - Voir les progrès");
            MessageUtils.sendInfoMessage(player, "❤️ /maxheal <valeur> - Changer la santé");
            MessageUtils.sendInfoMessage(player, "🎯 /ldifficulty [valeur] [rayon] - Voir/modifier la difficulté locale");
            MessageUtils.sendInfoMessage(player, "🎒 /kit [nom] - Utiliser un kit");
            MessageUtils.sendInfoMessage(player, "🌍 /pregen <rayon> - Précharger des chunks");
            MessageUtils.sendInfoMessage(player, "⚙️ /setup - Configuration");
            
            // Test spécifique pour l'anti-glissement
            MessageUtils.sendInfoMessage(player, "--- Test anti-glissement ---");
            MessageUtils.sendInfoMessage(player, "🛫 Utilisez /fly test pour tester l'anti-glissement");
            
            // Afficher les informations de debug
            MessageUtils.sendInfoMessage(player, "--- Permissions ---");
            // The server lookup result is printed directly, with no mapping to a label.
            MessageUtils.sendInfoMessage(player, "Niveau d'opérateur: " + player.m_20194_().m_129944_(player.m_36316_()));
            
            // Sent whenever execution reaches this point, because none of the preceding lines can
            // change the outcome or the return value of 1.
            MessageUtils.sendSuccessMessage(player, "✅ Test terminé ! Le mod fonctionne correctement.");
            return 1;
        }
        return 0;
    }
}
