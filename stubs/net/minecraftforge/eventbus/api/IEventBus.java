// Stand-in for Forge (stubs/): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, an object its instance ones; each
     * method's parameter type is the event type it receives.
     */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /**
     * Returns whether a listener canceled the event.
     */
    boolean post(Event event);
}
