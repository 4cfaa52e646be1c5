// Stands in for Minecraft's StainedGlassPaneBlock.
package net.minecraft.world.level.block;

public final class StainedGlassPaneBlock extends IronBarsBlock {
    public StainedGlassPaneBlock(String name) {
        super(name);
    }
}
