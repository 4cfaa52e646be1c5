/*
 * Runs the /seldalix commands and the spawn egg, then reads status and chat lines for where Minnie
 * appears, her mode, and who may run the commands. Status shows mode 0 for a summoned chase, 1 for
 * a door knock and 2 for a window knock.
 */
package com.seldalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Captures the three coordinates of a status line.
     */
    private static final String MINNIE = "minnie #\\d+ at (\\S+ \\S+ \\S+)";

    @Test
    void spawnEggSpawnsMinnieOnTheBlockLookedAt() throws Exception {
        String out = Game.run("tp 0.5 64 0.5 0 90", "egg", "status");
        assertTrue(out.contains("added seldalix:minnie#2 at 0.50 64.00 0.50"), out);
        assertTrue(out.contains("minnie #2 at 0.50 64.00 0.50"));
    }

    @Test
    void summonPutsAChasingMinnieBehindThePlayerOrBesideTheConsole() throws Exception {
        String out = Game.run("/seldalix summon", "status", "console seldalix summon", "op 1", "/seldalix summon");
        String[] at = Game.find(out, "status", MINNIE).split(" ");
        // This is the horizontal distance from the player at 0.5 0.5. A Minnie at 0.5 64 -7.5 is 8
        // away, inside 5 to 11, and on the -z side, behind a player who faces +z at yaw 0.
        double distance = Math.hypot(Double.parseDouble(at[0]) - 0.5, Double.parseDouble(at[2]) - 0.5);
        assertTrue(distance >= 5.0 && distance <= 11.0 && Double.parseDouble(at[2]) < 0.5, out);
        assertEquals("minecraft:player#1", Game.find(out, "status", "mode 0 .* target (\\S+)"));
        assertTrue(out.contains("chat: Minnie is here."));
        assertEquals("2.00 64.00 2.00", Game.find(out, "console seldalix summon", "added seldalix:minnie#\\d+ at (.*)"));
        // After op 1 the player's level no longer meets the node's requirement, and the dispatcher
        // reports that as an unknown command.
        assertTrue(out.contains("> /seldalix summon\nerror: Unknown or incomplete command"));
    }

    @Test
    void crawlKeepsHerCrawlingPastHerStyleChange() throws Exception {
        String out = Game.run("/seldalix crawl", "tick 160", "status");
        assertTrue(out.contains("chat: Minnie is hunting on all fours."), out);
        assertEquals("true", Game.find(out, "status", "crawling (\\w+)"));
    }

    @Test
    void knockPutsMinnieOutsideTheDoorOrGlassFacingIt() throws Exception {
        String out = Game.run("/seldalix knock door", "status", "/seldalix knock glass", "status", "tp 40 64 40", "/seldalix knock door");
        assertTrue(out.contains("chat: Minnie is knocking outside the door."), out);
        // Yaw 180 looks along -z, from z 4.5 back to the door at z 3; for the window, yaw 90 looks
        // along -x.
        assertTrue(Game.find(out, "/seldalix knock door", "minnie #\\d+ (at 0.50 64.00 4.50 yaw -?180.0 mode 1)") != null);
        assertTrue(out.contains("chat: Minnie is knocking outside the window."));
        assertTrue(Game.find(out, "/seldalix knock glass", "minnie #\\d+ (at 4.50 64.00 -0.50 yaw 90.0 mode 2)") != null);
        assertTrue(out.contains("error: Look at a door within 16 blocks, then run the command again."));
    }

    @Test
    void dismissRemovesEveryMinnieWithinReach() throws Exception {
        // The first Minnie is left about 120 blocks away and is still dismissed.
        String out = Game.run("/seldalix summon", "tp 120 64 0.5", "/seldalix summon", "/seldalix dismiss", "status");
        assertTrue(out.contains("chat: Dismissed 2 Minnie encounter(s)."), out);
        assertEquals(2, Game.count(out, "removed seldalix:minnie"));
    }
}
