// Stands in for Minecraft's IronBarsBlock.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(String name) {
        super(name);
    }
}
