// Stand-in for Minecraft (stubs/): whether a player has done an advancement.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean m_8193_() {
        return done;
    }

    public void grant() {
        done = true;
    }
}
