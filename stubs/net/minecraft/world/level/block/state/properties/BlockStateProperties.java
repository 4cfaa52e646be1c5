// Stands in for Minecraft's BlockStateProperties: the two the mod reads.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<Boolean> f_61446_ = new Property<>("open");
    public static final Property<DoubleBlockHalf> f_61401_ = new Property<>("half");

    private BlockStateProperties() {
    }
}
