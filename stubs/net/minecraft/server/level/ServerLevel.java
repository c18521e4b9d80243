// Stand-in for Minecraft (stubs/): the server's level, which it ticks.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {

    public ServerLevel(MinecraftServer server) {
        super(server);
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /**
     * START, the day time moves on by one unless the server is frozen, END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        if (!m_7654_().isTickFrozen()) {
            dayTime++;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
