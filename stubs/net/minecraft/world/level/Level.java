// Stand-in for Minecraft (stubs/): a level's time, weather, difficulty, game rules, chunks and dropped items.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.chunk.LevelChunk;

import java.util.ArrayList;
import java.util.List;

public class Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    protected final ServerChunkCache chunkSource = new ServerChunkCache();
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public int m_46941_() {
        // A negative day time gives a negative phase here, where Minecraft wraps it into 0 to 7.
        return (int) (dayTime / 24000L % 8L);
    }

    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public LevelChunk m_6325_(int x, int z) {
        return chunkSource.m_62227_(x, z, true);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Minecraft passes 0 inhabited time and 0 moon brightness where no chunk is loaded at pos,
        // and this stub never does.
        return new DifficultyInstance(m_46791_(), dayTime, m_46745_(pos).m_6319_(), m_46941_());
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
