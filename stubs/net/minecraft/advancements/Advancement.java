// Stand-in for Minecraft (stubs/): an advancement, shown in the game's screen when it has a display.
package net.minecraft.advancements;

import java.util.Optional;

public record Advancement(Optional<DisplayInfo> f_138299_) {
}
