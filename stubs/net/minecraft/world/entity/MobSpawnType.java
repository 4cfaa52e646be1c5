// Stands in for Minecraft's MobSpawnType: why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Only two values here; Minecraft's MobSpawnType has more.
     */
    EVENT, SPAWN_EGG
}
