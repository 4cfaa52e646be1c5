/*
 * Starts a game with no typed lines and reads the startup log for what the mod registers: the
 * entity type, its spawn egg and tab, sound events, attributes, the seldalix command and the
 * client renderer. The attribute map must print in exactly this order, with these values.
 */
package com.seldalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersEverythingTheModDeclares() throws Exception {
        String out = Game.run();
        assertTrue(out.contains("registered entity_type seldalix:minnie\n"), out);
        assertTrue(out.contains("registered item seldalix:minnie_spawn_egg\n"));
        // Exactly 14, so a sound added or dropped fails here.
        assertEquals(14, Game.count(out, "registered sound_event seldalix:"));
        assertTrue(out.contains("attributes seldalix:minnie {generic.max_health=44.0, generic.movement_speed=0.39, generic.attack_damage=8.0, "
                + "generic.attack_knockback=1.2, generic.follow_range=56.0, generic.knockback_resistance=0.85}"));
        assertTrue(out.contains("tab minecraft:spawn_eggs holds seldalix:minnie_spawn_egg"));
        assertFalse(out.contains("tab minecraft:building_blocks holds"));
        assertTrue(out.contains("commands [seldalix]"));
        assertTrue(out.contains("renderer seldalix:minnie com.seldalix.client.render.MinnieRenderer"));
    }
}
