/*
 * Registers /maxheal. With no argument it lists every allowed value, and with a number of hearts
 * it sets the caller's max-health attribute. The double argument restricts input to 0.5–10 hearts.
 * setMaxHealth converts hearts to points, applies the new base value, then sets current health
 * again, capped at the new maximum.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MaxHealCommand {
    /**
     * Bounds in hearts, shared by the argument type and the help loop; 0.5 to 10 hearts is 1 to 20
     * points.
     */
    private static final double MIN_HEALTH = 0.5; 
    private static final double MAX_HEALTH = 10.0; 
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("maxheal")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_MAXHEAL_COMMAND.get() || source.m_6761_(2))
                .executes(context -> showHelp(context.getSource()))
                .then(Commands.m_82129_("health", DoubleArgumentType.doubleArg(MIN_HEALTH, MAX_HEALTH))
                        .executes(context -> setMaxHealth(context.getSource(), DoubleArgumentType.getDouble(context, "health"))))
        );
    }
    
    /**
     * Prints one line per half-heart step, from 0.5 up to 10.0, which makes twenty lines. Since
     * 0.5 is exact in binary, the running sum never drifts, so 10.0 is reached exactly and
     * included. The i > 1 test leaves 1.0 singular.
     */
    private static int showHelp(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_MAXHEAL_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /maxheal est désactivée dans la configuration.");
                return 0;
            }
            
            MessageUtils.sendTitle(player, "COMMANDE MAXHEAL");
            MessageUtils.sendMessage(player, "Définit votre vie maximum (en cœurs)");
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "Valeurs disponibles :");
            
            for (double i = MIN_HEALTH; i <= MAX_HEALTH; i += 0.5) {
                String command = String.format("/maxheal %.1f", i);
                String description = String.format("Vie à %.1f cœur%s", i, (i > 1 ? "s" : ""));
                MessageUtils.sendMessage(player, String.format("• %s - %s", command, description));
            }
            
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "Exemple : /maxheal 0.5 pour une vie de 0.5 cœur");
            
            return 1;
        }
        return 0;
    }
    
    /**
     * Also re-checks ENABLE_MAXHEAL_COMMAND, so a caller let in through m_6761_(2) is still
     * refused when it is off.
     */
    private static int setMaxHealth(CommandSourceStack source, double healthInHearts) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_MAXHEAL_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /maxheal est désactivée dans la configuration.");
                return 0;
            }
            
            // One heart is two health points
            float healthInPoints = (float) (healthInHearts * 2.0);
            
            // Old values are read before the attribute changes, so the clamp and the
            // increase/decrease message compare against the previous state.
            float oldHealth = player.m_21223_();
            float oldMaxHealth = player.m_21233_();
            
            player.m_21051_(Attributes.f_22276_).m_22100_(healthInPoints);
            
            // Clamps current health: 15 points with a new maximum of 7 (3.5 hearts) becomes 7;
            // otherwise the old value is set again unchanged.
            if (oldHealth > healthInPoints) {
                player.m_21153_(healthInPoints);
            } else {
                player.m_21153_(oldHealth);
            }
            
            // Only exactly 1.0 takes the singular; 0.5 prints "cœurs".
            String heartText = healthInHearts == 1 ? "cœur" : "cœurs";
            MessageUtils.sendSuccessMessage(player, 
                String.format("Vie définie à %.1f %s !", healthInHearts, heartText));
            
            // No message is sent when the maximum is unchanged.
            if (oldMaxHealth > healthInPoints) {
                MessageUtils.sendInfoMessage(player, "Votre vie maximum a été réduite.");
            } else if (oldMaxHealth < healthInPoints) {
                MessageUtils.sendInfoMessage(player, "Votre vie maximum a été augmentée.");
            }
            
            return 1;
        }
        return 0;
    }
}
