package com.quaritix.events;

import com.quaritix.config.ModConfig;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the client only. It reads the per-player map held in this process's ModConfig.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientFlyEvents {

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the START phase only.
        if (event.phase != TickEvent.Phase.START) return;

        // Only the local player is handled; other players seen on the client are skipped.
        if (event.player instanceof LocalPlayer player) {
            UUID playerUUID = player.m_20148_();

            // Vérifier si l'anti-glissement est activé pour ce joueur
            if (!ModConfig.getPlayerFlyAntiSlide(playerUUID)) return;

            // Vérifier si le joueur est en vol
            if (!player.m_150110_().f_35935_) return;

            // Vérifier si on est en créatif ou survie
            boolean shouldApply = false;
            // This flag picks which per-player switch applies; when it is false, the survival
            // switch is used.
            if (player.m_150110_().f_35937_) { // Mode créatif
                shouldApply = ModConfig.getPlayerFlyAntiSlideCreative(playerUUID);
            } else { // Mode survie
                shouldApply = ModConfig.getPlayerFlyAntiSlideSurvival(playerUUID);
            }

            if (!shouldApply) return;

            stopHorizontalDriftInstant(player, playerUUID);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void stopHorizontalDriftInstant(LocalPlayer player, UUID playerUUID) {
        // Vérifier si le joueur bouge
        boolean isMoving = isPlayerMoving(player);

        // Si le joueur ne bouge pas, arrêter instantanément
        if (!isMoving) {
            Vec3 currentMotion = player.m_20184_();
            // Keeps the middle component of the current vector and zeroes the other two.
            player.m_20334_(0, currentMotion.f_82480_, 0);

            // Debug si activé pour ce joueur
            if (ModConfig.getPlayerFlyDebug(playerUUID)) {
                System.out.println("[OneHalfHeart] ARRÊT INSTANTANÉ pour " + player.m_7755_().getString());
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static boolean isPlayerMoving(LocalPlayer player) {
        // With no input object the player counts as not moving, so motion is zeroed.
        if (player.f_108618_ == null) return false;

        // Vérifier les touches de mouvement horizontal
        boolean wPressed = player.f_108618_.f_108567_ > 0;
        boolean sPressed = player.f_108618_.f_108567_ < 0;
        boolean aPressed = player.f_108618_.f_108566_ > 0;
        boolean dPressed = player.f_108618_.f_108566_ < 0;

        // Only the two horizontal axes count; any non-zero value on either means moving. flySpeed
        // and flyThreshold are not read here.
        return wPressed || sPressed || aPressed || dPressed;
    }
}
