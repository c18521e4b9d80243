// Stand-in for Minecraft (stubs/): the regional difficulty at a place.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /**
     * The difficulty's id (0 to 3) × (0.75 + a day-time factor from 0 to 0.25 between 72,000 and
     * 1,512,000 ticks + min(inhabited / 3,600,000, 1) × 0.75, or × 1 on HARD, + the moon's
     * brightness × 0.25 capped at the day-time factor), those last two halved on EASY.
     */
    public DifficultyInstance(Difficulty difficulty, long dayTime, long inhabitedTime, int moonPhase) {
        float world = Math.max(0.0f, Math.min((dayTime - 72000.0f) / 1440000.0f, 1.0f)) * 0.25f;
        float local = Math.min(inhabitedTime / 3600000.0f, 1.0f) * (difficulty == Difficulty.HARD ? 1.0f : 0.75f)
                + Math.min(Math.abs(4 - moonPhase) / 4.0f * 0.25f, world);
        this.effectiveDifficulty = difficulty.ordinal()
                * (0.75f + world + (difficulty == Difficulty.EASY ? local * 0.5f : local));
    }

    public float m_19056_() {
        return effectiveDifficulty;
    }

    public float m_19057_() {
        return Math.max(0.0f, Math.min((effectiveDifficulty - 2.0f) / 2.0f, 1.0f));
    }
}
