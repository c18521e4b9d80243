// Stand-in for Minecraft (stubs/): a count of one item.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    private final String item;
    private int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return count <= 0;
    }

    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    /**
     * Moves from this stack into the target as many items as it has room for, up to 64, when it
     * holds the same item or is empty (it is then replaced). Returns the target.
     */
    public ItemStack mergeInto(ItemStack target) {
        ItemStack merged = target.m_41619_() ? new ItemStack(item, 0) : target;
        if (merged.item.equals(item)) {
            int moved = Math.min(count, 64 - merged.count);
            merged.count += moved;
            count -= moved;
        }
        return merged;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
