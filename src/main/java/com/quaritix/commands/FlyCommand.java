/*
 * Registers the /fly command tree and its handlers, which show or change per-player anti-slide
 * flight settings. Every handler accepts only a ServerPlayer source. It keys ModConfig reads and
 * writes by that player's UUID, reports back through MessageUtils, and returns 1, or 0 for any
 * other source. The status and test branches only read state, while speed, threshold and debug
 * each write one setting.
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

public class FlyCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both the bare /fly and /fly status run showFlyStatus. Brigadier rejects speed or
        // threshold values outside 0.0 to 1.0 before a setter is called, so the setters never see
        // out-of-range input. The requires check lets anyone through when COMMANDS_FOR_ALL is on;
        // otherwise it falls back to m_6761_(0) on the source.
        dispatcher.register(Commands.m_82127_("fly")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() || source.m_6761_(0))
                .executes(context -> showFlyStatus(context.getSource()))
                .then(Commands.m_82127_("test")
                        .executes(context -> testFlyAntiSlide(context.getSource())))
                .then(Commands.m_82127_("status")
                        .executes(context -> showFlyStatus(context.getSource())))
                .then(Commands.m_82127_("speed")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(context -> setFlySpeed(context.getSource(), DoubleArgumentType.getDouble(context, "value")))))
                .then(Commands.m_82127_("threshold")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(context -> setFlyThreshold(context.getSource(), DoubleArgumentType.getDouble(context, "value")))))
                .then(Commands.m_82127_("debug")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setFlyDebug(context.getSource(), BoolArgumentType.getBool(context, "value")))))
        );
    }
    
    private static int showFlyStatus(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Every per-player getter below is keyed by this UUID, so the values shown belong to
            // the caller only.
            UUID playerUUID = player.m_20148_();
            
            MessageUtils.sendInfoMessage(player, "🛫 État de l'anti-glissement en vol :");
            MessageUtils.sendInfoMessage(player, "  Anti-glissement : " + (ModConfig.getPlayerFlyAntiSlide(playerUUID) ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Mode créatif : " + (ModConfig.getPlayerFlyAntiSlideCreative(playerUUID) ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "  Mode survie : " + (ModConfig.getPlayerFlyAntiSlideSurvival(playerUUID) ? "✅ Activé" : "❌ Désactivé"));
            MessageUtils.sendInfoMessage(player, "");
            
            MessageUtils.sendInfoMessage(player, "📊 Informations du joueur :");
            // These lines read two flags of m_150110_() and label them creative mode and active
            // flight; they report the player's live state, unlike the configured toggles printed
            // above.
            MessageUtils.sendInfoMessage(player, "  Mode créatif : " + (player.m_150110_().f_35937_ ? "✅ Oui" : "❌ Non"));
            MessageUtils.sendInfoMessage(player, "  Vol actif : " + (player.m_150110_().f_35935_ ? "✅ Oui" : "❌ Non"));
            
            // Afficher la vitesse actuelle
            double currentSpeedX = player.m_20184_().f_82479_;
            double currentSpeedY = player.m_20184_().f_82480_;
            double currentSpeedZ = player.m_20184_().f_82481_;
            // Horizontal speed combines only X and Z and leaves out vertical motion; for example X
            // 0.3 and Z 0.4 give sqrt(0.09 + 0.16) = 0.5.
            double currentSpeedHorizontal = Math.sqrt(currentSpeedX * currentSpeedX + currentSpeedZ * currentSpeedZ);
            
            MessageUtils.sendInfoMessage(player, "");
            MessageUtils.sendInfoMessage(player, "⚡ Vitesse actuelle :");
            MessageUtils.sendInfoMessage(player, "  X: " + String.format("%.4f", currentSpeedX));
            MessageUtils.sendInfoMessage(player, "  Y: " + String.format("%.4f", currentSpeedY));
            MessageUtils.sendInfoMessage(player, "  Z: " + String.format("%.4f", currentSpeedZ));
            MessageUtils.sendInfoMessage(player, "  Horizontale: " + String.format("%.4f", currentSpeedHorizontal));
            
            MessageUtils.sendInfoMessage(player, "");
            MessageUtils.sendInfoMessage(player, "🔧 Configuration individuelle :");
            // Speed and threshold print with three decimals, matching the confirmation messages of
            // the setters.
            MessageUtils.sendInfoMessage(player, "  Vitesse de vol : " + String.format("%.3f", ModConfig.getPlayerFlySpeed(playerUUID)));
            MessageUtils.sendInfoMessage(player, "  Seuil d'arrêt : " + String.format("%.3f", ModConfig.getPlayerFlyThreshold(playerUUID)));
            MessageUtils.sendInfoMessage(player, "  Mode debug : " + (ModConfig.getPlayerFlyDebug(playerUUID) ? "✅ Activé" : "❌ Désactivé"));
            
            return 1;
        }
        // A source with no ServerPlayer entity, such as a console, gets 0 and no message.
        return 0;
    }
    
    /**
     * Only prints test instructions and changes no setting. It returns 1 whether or not the player
     * is flying; the flight flag just picks the closing message.
     */
    private static int testFlyAntiSlide(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            MessageUtils.sendSuccessMessage(player, "🧪 Test de l'anti-glissement en vol :");
            MessageUtils.sendInfoMessage(player, "1. Passez en mode créatif");
            MessageUtils.sendInfoMessage(player, "2. Activez le vol (double-tap espace)");
            MessageUtils.sendInfoMessage(player, "3. Déplacez-vous rapidement");
            MessageUtils.sendInfoMessage(player, "4. Arrêtez de bouger");
            MessageUtils.sendInfoMessage(player, "5. Utilisez /fly status pour voir la vitesse");
            
            if (player.m_150110_().f_35935_) {
                MessageUtils.sendSuccessMessage(player, "✅ Vous êtes en vol - testez maintenant !");
            } else {
                MessageUtils.sendErrorMessage(player, "❌ Vous devez être en vol pour tester !");
            }
            
            return 1;
        }
        return 0;
    }
    
    private static int setFlySpeed(CommandSourceStack source, double value) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // The value is stored under the caller's UUID, so it affects no other player; the 0.0
            // to 1.0 bound comes from the argument type.
            ModConfig.setPlayerFlySpeed(player.m_20148_(), value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Vitesse de vol définie à : %.3f", value));
            return 1;
        }
        return 0;
    }
    
    private static int setFlyThreshold(CommandSourceStack source, double value) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Same pattern as the speed setter, writing the threshold for this UUID.
            ModConfig.setPlayerFlyThreshold(player.m_20148_(), value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Seuil d'arrêt défini à : %.3f", value));
            return 1;
        }
        return 0;
    }
    
    private static int setFlyDebug(CommandSourceStack source, boolean value) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // The boolean is stored per UUID and read back by showFlyStatus as the debug mode
            // line.
            ModConfig.setPlayerFlyDebug(player.m_20148_(), value);
            MessageUtils.sendSuccessMessage(player, String.format("✅ Mode debug : %s", value ? "Activé" : "Désactivé"));
            return 1;
        }
        return 0;
    }
}
