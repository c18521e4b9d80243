// Stand-in for Minecraft (stubs/): chat colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN,
    RED,
    AQUA,
    YELLOW,
    GRAY,
    GOLD
}
