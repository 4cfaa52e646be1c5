/*
 * Checks the client side through printed lines: music and the knocking loop as sound start and
 * stop lines, and Minnie's model as the frame command's render summary. Two tests write a mesh
 * into a temporary folder that Game.run puts first on the classpath, so the game reads it at the
 * shipped mesh's path.
 */
package com.seldalix;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Each triangle is three corners of x then z, z being up; the two card halves make a card 2.3
     * tall.
     */
    private static final float[] CARD_LEFT = {-0.45F, 0.0F, 0.45F, 0.0F, 0.45F, 2.3F};
    private static final float[] CARD_RIGHT = {-0.45F, 0.0F, 0.45F, 2.3F, -0.45F, 2.3F};
    private static final float[] FEET = {-0.45F, 0.0F, 0.45F, 0.0F, 0.0F, 0.5F};

    @Test
    void oneChaseTrackAtATimeFadingAfterSheGoesAndAKnockWhileSheKnocks() throws Exception {
        String out = Game.run("gamerule mobGriefing false", "/seldalix summon", "status", "tick 5", "/seldalix summon", "tick 5",
                "/seldalix dismiss", "tick 30", "tick 40", "/seldalix knock door", "tick 5", "/seldalix dismiss", "tick 1");
        // status prints the chosen music as two digits: 1/3 would mean seldalix:steamboat_3, and
        // any other first digit means a clubhouse track.
        String[] music = Game.find(out, "status", "music (\\d/\\d)").split("/");
        String track = "seldalix:" + (music[0].equals("1") ? "steamboat_" : "clubhouse_") + music[1];
        assertEquals(1, Game.count(out, "sound start " + track + " at 0.00 0.00 0.00 volume 0.92\n"), out);
        assertEquals(1, Game.count(out, "sound start seldalix:steamboat") + Game.count(out, "sound start seldalix:clubhouse"));
        assertFalse(out.substring(out.indexOf("> tick 30"), out.indexOf("> tick 40")).contains("sound stop"));
        // The stop is the first line after tick 40 is typed, at volume 0.00, so the track keeps
        // fading for more than 30 ticks after the dismiss.
        assertTrue(out.contains("> tick 40\nsound stop " + track + " volume 0.00"));
        // The knock plays one block above her knock spot, 0.50 64.00 4.50 in CommandsTest.
        assertTrue(out.contains("sound start seldalix:door_knock at 0.50 65.50 4.50 volume 1.35 looping"));
        assertTrue(out.endsWith("> tick 1\nsound stop seldalix:door_knock volume 1.35\n"));
    }

    @Test
    void frameDrawsTheMeshWithItsBodyTextureAndOnlyTheUpperBodyWhilePeeking() throws Exception {
        String body = "render entity_solid seldalix:textures/entity/minnie/body.png: ";
        String shipped = Game.run("/seldalix summon", "tick 1", "frame");
        assertTrue(shipped.contains(body + "8 vertices, y 64.00 to 66.30"), shipped);
        Path mesh = mesh("MHMESH01", CARD_LEFT, CARD_RIGHT, FEET);
        String out = Game.run(mesh, "/seldalix summon", "tick 1", "frame", "/seldalix dismiss", "/seldalix knock door", "tick 1", "frame");
        assertEquals(body + "12 vertices, y 64.00 to 66.30", Game.find(out, "/seldalix summon", "(render .*)"), out);
        // While knocking she draws four vertices fewer, and her 2.30 span sits 0.18 lower; by the
        // test's name, only the upper body is drawn.
        assertEquals(body + "8 vertices, y 63.82 to 66.12", Game.find(out, "/seldalix knock door", "(render .*)"));
    }

    @Test
    void aMeshWithAWrongHeaderFailsToLoad() throws Exception {
        String out = Game.run(mesh("MHMESH02", CARD_LEFT), "/seldalix summon", "tick 1", "frame");
        // Only the header differs from the mesh that loads above.
        assertTrue(out.contains("> frame\nerror: Could not load the imported Minnie mesh"), out);
    }

    // A one-bone mesh of triangles standing in the x-z plane (z up), with one identity frame of "idle"
    private static Path mesh(String header, float[]... triangles) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(header.getBytes(US_ASCII)).putInt(1).putInt(1).putInt(1).putInt(1).putFloat(1.0F).putFloat(0.0F);
        buffer.putShort((short) 4).put("root".getBytes(US_ASCII)).putShort((short) 4).put("body".getBytes(US_ASCII));
        buffer.putFloat(1.0F).putFloat(1.0F).putFloat(1.0F).putFloat(1.0F).putInt(triangles.length * 3);
        for (float[] triangle : triangles) {
            for (int corner = 0; corner < 3; corner++) {
                buffer.putFloat(triangle[corner * 2]).putFloat(0.0F).putFloat(triangle[corner * 2 + 1]).put(new byte[20]);
                // Each corner takes 56 bytes: three floats, 20 zero bytes, a zero long, 1.0 and 12
                // zero bytes.
                buffer.putLong(0L).putFloat(1.0F).put(new byte[12]);
            }
        }
        buffer.putShort((short) 4).put("idle".getBytes(US_ASCII)).putInt(1);
        for (int value = 0; value < 16; value++) {
            // Indices 0, 5, 10 and 15 get 1.0, the diagonal of a 4 by 4 identity matrix.
            buffer.putFloat(value % 5 == 0 ? 1.0F : 0.0F);
        }
        Path root = Files.createTempDirectory("mesh");
        Path file = root.resolve("assets/seldalix/models/entity/minnie.meshbin");
        Files.createDirectories(file.getParent());
        // Only the bytes written are kept, 642 for the three triangles of the test above.
        Files.write(file, Arrays.copyOf(buffer.array(), buffer.position()));
        return root;
    }
}
