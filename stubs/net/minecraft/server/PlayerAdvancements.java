// Stand-in for Minecraft (stubs/): one player's progress on each advancement.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress m_135996_(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, key -> new AdvancementProgress());
    }

    public void award(AdvancementHolder advancement) {
        // Marks it done as a whole; Minecraft grants one named criterion.
        m_135996_(advancement).grant();
    }
}
