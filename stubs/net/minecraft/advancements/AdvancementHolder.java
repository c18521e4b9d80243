// Stand-in for Minecraft (stubs/): an advancement with its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation f_291758_, Advancement f_290952_) {
}
