/*
 * Plays whole games through Game.run, one fresh game per call, and checks the printed log as
 * Minnie haunts, chases, knocks and comes through a reload. Typed lines come back after "> ",
 * which the substring cuts and Game.find anchor on. The reload test compares separate runs, so it
 * counts on equal typed lines printing equal @ numbers.
 */
package com.seldalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BehaviourTest {
    private static final String ADDED = "added seldalix:minnie";

    @Test
    void hauntWaitsOutTheGraceThenChasesAndStartsANewGraceAfterHerFirstHit() throws Exception {
        // CommandsTest finds no door within 16 blocks of 40 64 40. The first 12000 ticks must pass
        // without her, and the next 36000 must bring her and her first hit.
        String out = Game.run("tp 40 64 40", "tick 12000", "status", "tick 36000", "status");
        assertFalse(out.substring(0, out.indexOf("> status")).contains(ADDED), out);
        String hit = Game.find(out, "tick 36000", "@(\\d+) minecraft:player#1 hurt by mob seldalix:minnie");
        assertTrue(out.indexOf(ADDED) < out.indexOf(" hurt by mob seldalix:minnie"));
        // A hit logged as @40000 must show MinnieGraceUntil=52000.
        assertTrue(out.contains("MinnieGraceUntil=" + (Long.parseLong(hit) + 12000)));
    }

    @Test
    void hauntSparesPeacefulWorldsAndCreativePlayers() throws Exception {
        assertFalse(Game.run("difficulty peaceful", "tp 40 64 40", "tick 48020").contains(ADDED));
        assertFalse(Game.run("gamemode creative", "tp 40 64 40", "tick 48020").contains(ADDED));
    }

    @Test
    void hauntKnocksOnTheDoorOrWindowOfAPlayerAtHome() throws Exception {
        String out = Game.run("gamerule mobGriefing false", "tick 48020");
        // Both allowed spots are where knock door and knock glass put her in CommandsTest.
        assertTrue(out.matches("(?s).*" + ADDED + "#\\d+ at (0.50 64.00 4.50|4.50 64.00 -0.50).*"), out);
    }

    @Test
    void chaseBreaksTheDoorInHerWayAndHitsThePlayer() throws Exception {
        String out = Game.run("tp 0.5 64 0.5 180 0", "/seldalix summon", "tick 20", "tp 0.5 64 8", "tick 100");
        assertTrue(out.contains("block minecraft:oak_door at 0 64 3 destroyed by seldalix:minnie"), out);
        // 12.0 left after her 8.0 hit, the attack_damage LoadTest expects, means the player starts
        // at 20.
        assertTrue(out.contains("minecraft:player#1 hurt by mob seldalix:minnie#2 for 8.0, health 12.0"));
        assertTrue(out.contains("minecraft:player#1 died\n@64 particles minecraft:smoke x10"));
    }

    @Test
    void chaseWithoutMobGriefingLeavesTheDoorAndEndsWithHerLifetime() throws Exception {
        // She is #2 because the player takes id 1 from Entity's static counter, which each new
        // class loader restarts.
        String out = Game.run("gamerule mobGriefing false", "/seldalix summon", "tick 1300");
        assertFalse(out.contains("destroyed"), out);
        assertFalse(out.contains("hurt by"));
        assertTrue(out.contains("particles minecraft:smoke x10") && out.contains("removed seldalix:minnie#2"));
    }

    @Test
    void theLaterOfTwoOverlappingMinniesGoesAndNoneDespawnsFarAway() throws Exception {
        // Pitch 90 looks straight down, so both eggs land on one block.
        String out = Game.run("tp 0.5 64 0.5 0 90", "egg", "egg", "tick 1", "tp 300 64 0", "tick 100");
        assertEquals(1, Game.count(out, "removed"), out);
        assertTrue(out.contains("@1 removed seldalix:minnie#3"));
    }

    @Test
    void openingTheDoorBlindsThePlayerAndSheVanishes() throws Exception {
        String out = Game.run("/seldalix knock door", "use", "tick 1");
        assertTrue(out.contains("@1 effect minecraft:blindness 100 ticks on minecraft:player#1"), out);
        // 18 smoke particles here, against 10 for her other exits.
        assertTrue(out.contains("@1 particles minecraft:smoke x18") && out.contains("@1 removed seldalix:minnie#2"));
    }

    @Test
    void leftAloneSheGoesAfterHerKnockTime() throws Exception {
        String out = Game.run("/seldalix knock door", "tick 400");
        assertFalse(out.contains("effect"), out);
        assertTrue(out.contains("particles minecraft:smoke x10") && out.contains("removed seldalix:minnie#2"));
    }

    @Test
    void reloadKeepsHerState() throws Exception {
        String plain = Game.run("/seldalix knock door", "tick 400");
        String out = Game.run("/seldalix knock door", "status", "tick 50", "reload", "status", "tick 400");
        String state = "mode (.*) target";
        // The first find reads the status before tick 50, the second the one after reload.
        assertEquals(Game.find(out, "/seldalix knock door", state), Game.find(out, "reload", state));
        // Her knock timer must carry over: the removal prints the same @ number with or without
        // the reload.
        assertEquals(Game.find(plain, "tick 400", "@(\\d+) removed"), Game.find(out, "tick 400", "@(\\d+) removed"));
        String chase = Game.run("gamerule mobGriefing false", "/seldalix summon", "tick 100", "reload", "tick 1300");
        assertEquals(Game.find(Game.run("gamerule mobGriefing false", "/seldalix summon", "tick 1300"), "tick 1300", "@(\\d+) removed"),
                Game.find(chase, "tick 1300", "@(\\d+) removed"), chase);
        String crawl = Game.run("/seldalix crawl", "reload", "tick 160", "status");
        assertEquals("true", Game.find(crawl, "status", "crawling (\\w+)"), crawl);
    }
}
