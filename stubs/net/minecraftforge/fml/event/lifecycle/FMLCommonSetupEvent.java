// Stand-in for Forge (stubs/): posted on the mod bus once the mods are built.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /**
     * The work runs at once, on the loading thread.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
