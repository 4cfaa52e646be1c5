// Stands in for Minecraft's GameRules: boolean rules by name.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final String f_46132_ = "mobGriefing";

    /**
     * Only mobGriefing exists here, starting true.
     */
    private final Map<String, Boolean> rules = new HashMap<>(Map.of(f_46132_, true));

    public boolean m_46207_(String rule) {
        return this.rules.getOrDefault(rule, false);
    }

    public void set(String rule, boolean value) {
        this.rules.put(rule, value);
    }
}
