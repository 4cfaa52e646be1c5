// Stands in for Minecraft's EntityDataSerializers: here each is the value's class.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<Integer> f_135028_ = Integer.class;
    public static final Class<Boolean> f_135035_ = Boolean.class;
    public static final Class<Long> f_244073_ = Long.class;

    private EntityDataSerializers() {
    }
}
