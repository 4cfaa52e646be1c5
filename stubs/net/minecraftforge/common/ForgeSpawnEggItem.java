// Stands in for Forge's ForgeSpawnEggItem: using it spawns its entity type on the block's top.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;

public final class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    /**
     * Consumes no egg and ignores the clicked face and spawners, unlike Forge, which uses up the
     * egg outside creative.
     */
    public void useOn(ServerLevel level, BlockPos clicked) {
        Mob mob = this.type.get().m_20615_(level);
        BlockPos feet = clicked.m_7494_();
        mob.m_7678_(feet.m_123341_() + 0.5D, feet.m_123342_(), feet.m_123343_() + 0.5D, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(feet), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(mob);
    }
}
