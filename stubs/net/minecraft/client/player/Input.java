// Stand-in for Minecraft (stubs/): the movement keys held: sideways and forwards, each -1..1.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
}
