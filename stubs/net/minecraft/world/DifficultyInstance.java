// Stand-in for Minecraft (stubs/): the regional difficulty at a place.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /**
     * Difficulty factor (0, 0.75, 1.5, 2.25), plus the moon's (1.0 at full moon, 0 at new moon),
     * plus one per 3,600,000 inhabited ticks, kept within 0..6.75.
     */
    public DifficultyInstance(Difficulty difficulty, int moonPhase, long inhabitedTime) {
        float value = difficulty.ordinal() * 0.75f + Math.abs(4 - moonPhase) / 4.0f + inhabitedTime / 3600000.0f;
        this.effectiveDifficulty = Math.max(0.0f, Math.min(value, 6.75f));
    }

    public float m_19056_() {
        return effectiveDifficulty;
    }

    public float m_19057_() {
        return Math.max(0.0f, Math.min((effectiveDifficulty - 2.0f) / 2.0f, 1.0f));
    }
}
