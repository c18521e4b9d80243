// Stand-in for Minecraft (stubs/): every advancement the server knows.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServerAdvancementManager {
    private final List<AdvancementHolder> advancements = new ArrayList<>();

    public Collection<AdvancementHolder> m_136028_() {
        return advancements;
    }

    /**
     * Minecraft loads advancements from data and has no add method.
     */
    public void add(AdvancementHolder advancement) {
        advancements.add(advancement);
    }
}
