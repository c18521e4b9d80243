// Stand-in for Forge (stubs/): marks code present on one side only.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
