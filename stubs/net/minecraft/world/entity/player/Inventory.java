// Stand-in for Minecraft (stubs/): a player's 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /**
     * Tops up the stacks of the same item, then fills empty slots. What does not fit stays in the
     * given stack, and the result is then false.
     */
    public boolean m_36054_(ItemStack stack) {
        for (boolean topUp : new boolean[] {true, false}) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                if (items[i].m_41619_() != topUp) {
                    items[i] = stack.mergeInto(items[i]);
                }
            }
        }
        return stack.m_41619_();
    }
}
