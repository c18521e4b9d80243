// Stand-in for Minecraft (stubs/): a chunk, with the ticks players have spent in it.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private long inhabitedTime;

    public long m_6319_() {
        return inhabitedTime;
    }

    public void m_6141_(long inhabitedTime) {
        this.inhabitedTime = inhabitedTime;
    }
}
