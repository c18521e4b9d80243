// Stand-in for Forge (stubs/): events about a block; NeighborNotifyEvent comes before its neighbours update.
package net.minecraftforge.event.level;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final BlockState state;

    public BlockEvent(BlockState state) {
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }

    public static class NeighborNotifyEvent extends BlockEvent {
        public NeighborNotifyEvent(BlockState state) {
            super(state);
        }
    }
}
