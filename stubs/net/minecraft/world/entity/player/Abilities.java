// Stand-in for Minecraft (stubs/): whether a player flies and builds as in creative.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35937_;
}
