/*
 * Checks when the mod's client tick handler cancels a flying player's sideways motion. A helper
 * sets a fixed motion, posts one player tick and reads what is left, while the test changes player
 * fields and the per-player config between calls.
 */
package com.quaritix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.quaritix.config.ModConfig;
import com.quaritix.events.ClientFlyEvents;
import example.ExampleServer;
import java.util.UUID;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

class ClientFlyEventsTest {

    /**
     * Ticks the flying player once with sideways motion and returns the sideways speed left.
     */
    private static double tickSideways(LocalPlayer player) {
        // The motion is 0.3, 0.1, 0.4. The first and third parts add to 0.7 when kept and to 0.0
        // when both are cleared.
        player.m_20334_(0.3, 0.1, 0.4);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // The middle part must come through unchanged in every case.
        assertEquals(0.1, player.m_20184_().f_82480_);
        return player.m_20184_().f_82479_ + player.m_20184_().f_82481_;
    }

    @Test
    void aFlyingPlayerWithNoKeyPressedStopsSlidingWhereItsModeAllows() {
        // The mod and its client subscribers must be registered before any tick is posted.
        ExampleServer.loadMod();
        ExampleServer.registerSubscribers(Dist.CLIENT, ClientFlyEvents.class);
        LocalPlayer player = new LocalPlayer(new GameProfile(UUID.randomUUID(), "Pilote"));
        UUID id = player.m_20148_();

        // With the field set below still unset, the motion is kept.
        assertEquals(0.7, tickSideways(player), 1e-9);
        player.m_150110_().f_35935_ = true;
        assertEquals(0.0, tickSideways(player));

        // A nonzero value here keeps the motion even while flying. It is set back to zero so that
        // the config checks below start from the stopping case.
        player.f_108618_.f_108567_ = 1.0f;
        assertEquals(0.7, tickSideways(player), 1e-9);
        player.f_108618_.f_108567_ = 0.0f;

        // Each mode has its own per-player switch, so turning off one leaves the other in effect
        // until it is turned off too.
        ModConfig.setPlayerFlyAntiSlideSurvival(id, false);
        assertEquals(0.7, tickSideways(player), 1e-9);
        player.m_150110_().f_35937_ = true;
        assertEquals(0.0, tickSideways(player));
        ModConfig.setPlayerFlyAntiSlideCreative(id, false);
        assertEquals(0.7, tickSideways(player), 1e-9);
    }
}
