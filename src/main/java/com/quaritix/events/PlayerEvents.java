/*
 * Sets each player's maximum and current health from the configured heart count at login and again
 * on respawn, and at login it can also send a welcome text listing commands. Both handlers act
 * only on ServerPlayer instances and read ModConfig through get() each time, so a config change
 * takes effect at the next login or respawn.
 */
package com.quaritix.events;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerEvents {

    // Événement quand un joueur se connecte
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Appliquer la vie par défaut depuis la config
            applyDefaultHealth(player);

            // Message de bienvenue si activé
            if (ModConfig.SHOW_WELCOME_MESSAGE.get()) {
                showWelcomeMessage(player);
            }
        }
    }

    // Événement quand un joueur réapparaît
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Réappliquer la vie après respawn
            applyDefaultHealth(player);
        }
    }

    // Méthode pour appliquer la vie par défaut
    private static void applyDefaultHealth(ServerPlayer player) {
        double defaultHealth = ModConfig.DEFAULT_HEALTH.get();
        // The config holds hearts and the game counts two health points per heart, so the value is
        // doubled: 0.5 hearts gives 1.0 and 10.0 hearts gives 20.0.
        float healthInPoints = (float)(defaultHealth * 2.0);

        // The same point value goes first to the attribute from Attributes.f_22276_ and then to
        // m_21153_. The chat line after them adds "s" only when the value exceeds 1, so 1.0 reads
        // "cœur" and 1.5 reads "cœurs".
        player.m_21051_(Attributes.f_22276_).m_22100_(healthInPoints);
        player.m_21153_(healthInPoints);

        // Envoyer un message formaté
        MessageUtils.sendMessage(player, "❤️ Vie définie à " + defaultHealth + " cœur" + (defaultHealth > 1 ? "s" : "") + " !");
    }

    // Message de bienvenue
    private static void showWelcomeMessage(ServerPlayer player) {
        if (ModConfig.SHOW_WELCOME_MESSAGE.get()) {
            MessageUtils.sendTitle(player, "BIENVENUE DANS ONE HALF HEART");
            MessageUtils.sendSeparator(player);

            // The heart count is printed as the raw double, such as 0.5 or 10.0. The command list
            // below is fixed text and does not check the ENABLE_*_COMMAND flags.
            MessageUtils.sendMessage(player, "❤️ Vie configurée : " + ModConfig.DEFAULT_HEALTH.get() + " cœurs");
            MessageUtils.sendMessage(player, "🎮 Commandes disponibles :");
            MessageUtils.sendMessage(player, "• /start - Démarrer le jeu (première fois)");
            MessageUtils.sendMessage(player, "• /pause - Mettre en pause temporairement");
            MessageUtils.sendMessage(player, "• /resume - Reprendre après une pause");
            MessageUtils.sendMessage(player, "• /succes - Voir vos progrès");
            MessageUtils.sendMessage(player, "• /maxheal <valeur> - Changer votre vie");
            MessageUtils.sendMessage(player, "• /pregen <rayon> - Précharger des chunks");
            MessageUtils.sendMessage(player, "• /setup - Configuration");
            MessageUtils.sendMessage(player, "• /test - Test du mod");

            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "💡 Utilisez /start pour commencer à jouer !");
        }
    }
}
