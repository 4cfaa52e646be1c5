// Stands in for Minecraft's BlockPathTypes.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    /**
     * Only three values here; Minecraft's BlockPathTypes has more.
     */
    LAVA, DANGER_FIRE, DAMAGE_FIRE
}
