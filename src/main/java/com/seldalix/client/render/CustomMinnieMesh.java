/*
 * Reads a binary skinned-mesh resource on the client and decodes it into tinted, textured vertex
 * groups and named animation clips. load takes the whole resource into a little-endian buffer and
 * parses it strictly in order: the header, version, counts, scale and ground offset, then the bone
 * names (skipped), the groups and the clips. No field carries an offset, so each read depends on
 * all earlier reads having consumed exactly their bytes. Header, version and I/O failures surface
 * as IllegalStateException.
 */
package com.seldalix.client.render;

import com.seldalix.SeldaLixMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

final class CustomMinnieMesh {
    static final ResourceLocation RESOURCE =
            new ResourceLocation(SeldaLixMod.MOD_ID, "models/entity/minnie.meshbin");

    /**
     * Sizes each clip frame at sixteen floats per bone.
     */
    final int boneCount;
    final float scale;
    final float groundOffset;
    final Group[] groups;
    final Map<String, Clip> clips;

    private CustomMinnieMesh(int boneCount, float scale, float groundOffset,
                             Group[] groups, Map<String, Clip> clips) {
        this.boneCount = boneCount;
        this.scale = scale;
        this.groundOffset = groundOffset;
        this.groups = groups;
        this.clips = clips;
    }

    /**
     * The resource is fetched through the client instance, so this can only run where that client
     * and its resources exist.
     */
    static CustomMinnieMesh load() {
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215593_(RESOURCE).m_215507_()) {
            byte[] bytes = stream.readAllBytes();
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            byte[] header = new byte[8];
            buffer.get(header);
            // The first eight bytes must be this exact ASCII tag, or loading stops before any
            // count is trusted.
            if (!new String(header, StandardCharsets.US_ASCII).equals("MHMESH01")) {
                throw new IOException("Invalid Minnie mesh header");
            }
            int version = buffer.getInt();
            if (version != 1) {
                throw new IOException("Unsupported Minnie mesh version " + version);
            }

            int bones = buffer.getInt();
            int groupCount = buffer.getInt();
            int clipCount = buffer.getInt();
            float scale = buffer.getFloat();
            float groundOffset = buffer.getFloat();
            // The bone names are read only to advance the buffer past them. Skipping this loop
            // would shift every later field.
            for (int i = 0; i < bones; i++) readString(buffer);

            Group[] groups = new Group[groupCount];
            for (int group = 0; group < groupCount; group++) {
                String texture = readString(buffer);
                float red = buffer.getFloat();
                float green = buffer.getFloat();
                float blue = buffer.getFloat();
                float alpha = buffer.getFloat();
                int vertexCount = buffer.getInt();
                // Each vertex record is eight floats, then four shorts, then four floats, which is
                // 56 bytes. For example, vertexCount 3 gives 24 attributes, 12 bone indices and 12
                // weights.
                float[] attributes = new float[vertexCount * 8];
                short[] boneIndices = new short[vertexCount * 4];
                float[] weights = new float[vertexCount * 4];
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    int baseAttribute = vertex * 8;
                    for (int attribute = 0; attribute < 8; attribute++) {
                        attributes[baseAttribute + attribute] = buffer.getFloat();
                    }
                    int baseBone = vertex * 4;
                    for (int influence = 0; influence < 4; influence++) {
                        // The bone indices are read as signed shorts.
                        boneIndices[baseBone + influence] = buffer.getShort();
                    }
                    for (int influence = 0; influence < 4; influence++) {
                        weights[baseBone + influence] = buffer.getFloat();
                    }
                }
                groups[group] = new Group(texture, red, green, blue, alpha, vertexCount,
                        attributes, boneIndices, weights);
            }

            Map<String, Clip> clips = new LinkedHashMap<>();
            for (int clip = 0; clip < clipCount; clip++) {
                String name = readString(buffer);
                int frameCount = buffer.getInt();
                // With 10 frames and 20 bones this reads 10 × 20 × 16 = 3200 floats.
                float[] matrices = new float[frameCount * bones * 16];
                for (int value = 0; value < matrices.length; value++) {
                    matrices[value] = buffer.getFloat();
                }
                // A later clip with a duplicate name replaces the earlier one.
                clips.put(name, new Clip(frameCount, matrices));
            }
            // Map.copyOf makes the clip map unmodifiable, but the arrays inside the records are
            // still the ones built above.
            return new CustomMinnieMesh(bones, scale, groundOffset, groups, Map.copyOf(clips));
        } catch (IOException exception) {
            throw new IllegalStateException("Could not load the imported Minnie mesh", exception);
        }
    }

    /**
     * The length prefix is an unsigned 16-bit count of UTF-8 bytes, from 0 to 65535. A zero length
     * yields an empty string.
     */
    private static String readString(ByteBuffer buffer) {
        int length = Short.toUnsignedInt(buffer.getShort());
        byte[] value = new byte[length];
        buffer.get(value);
        return new String(value, StandardCharsets.UTF_8);
    }

    /**
     * The attributes array holds eight floats per vertex at vertex*8. The boneIndices and weights
     * arrays line up at vertex*4.
     */
    record Group(String texture, float red, float green, float blue, float alpha, int vertexCount,
                 float[] attributes, short[] boneIndices, float[] weights) {}

    /**
     * The matrices array holds frameCount × boneCount × 16 floats in file order.
     */
    record Clip(int frameCount, float[] matrices) {}
}
