// Stands in for Minecraft's CreativeModeTabs: the spawn-egg tab's key.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * Minecraft's tab keys are ResourceKey values, not plain ResourceLocations.
     */
    public static final ResourceLocation f_256731_ = new ResourceLocation("minecraft", "spawn_eggs");

    private CreativeModeTabs() {
    }
}
