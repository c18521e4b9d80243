// Stand-in for Minecraft (stubs/): a kind of block, named by its id.
package net.minecraft.world.level.block;

public class Block {
    private final String id;

    public Block(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
