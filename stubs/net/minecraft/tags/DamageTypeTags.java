// Stands in for Minecraft's DamageTypeTags: here each tag is its name.
package net.minecraft.tags;

public final class DamageTypeTags {
    public static final String f_268745_ = "minecraft:is_fire";

    private DamageTypeTags() {
    }
}
