// Stands in for Minecraft's Block: a named kind of block.
package net.minecraft.world.level.block;

public class Block {
    public static final Block AIR = new Block("minecraft:air");

    private final String name;

    public Block(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Minecraft prints Block{id}; this stub prints the bare name.
        return this.name;
    }
}
