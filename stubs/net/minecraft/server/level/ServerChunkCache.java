// Stand-in for Minecraft (stubs/): a level's chunks, made when first loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

import java.util.HashMap;
import java.util.Map;

public class ServerChunkCache {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    /**
     * Without load, a chunk not loaded yet gives null.
     */
    public LevelChunk m_62227_(int x, int z, boolean load) {
        long key = ((long) x << 32) | (z & 0xFFFFFFFFL);
        return load ? chunks.computeIfAbsent(key, k -> new LevelChunk()) : chunks.get(key);
    }
}
