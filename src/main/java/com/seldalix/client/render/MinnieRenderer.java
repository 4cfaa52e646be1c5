/*
 * Draws a MinnieEntity from a CustomMinnieMesh that is loaded on first use. m_7392_ picks an
 * animation clip and frame from the entity's state and prepares the pose stack. renderMesh then
 * skins each triangle of every mesh group on the CPU, blending up to four bone matrices for that
 * frame. Skinned positions and normals are remapped to the game's axes, scaled, tinted while
 * f_20916_ is positive, and written as four-vertex faces into a buffer fetched for each group's
 * texture. Outside chase mode the model is shifted toward the knock target, and only triangles
 * above a height cut are drawn.
 */
package com.seldalix.client.render;

import com.seldalix.SeldaLixMod;
import com.seldalix.client.render.CustomMinnieMesh.Clip;
import com.seldalix.client.render.CustomMinnieMesh.Group;
import com.seldalix.entity.MinnieEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class MinnieRenderer extends EntityRenderer<MinnieEntity> {
    /**
     * Each triangle is emitted as four vertices, repeating its third corner so the fourth vertex
     * adds no area.
     */
    private static final int[] TRIANGLE_AS_QUAD = {0, 1, 2, 2};
    private static final ResourceLocation BODY = texture("body.png");
    private static final ResourceLocation FEET = texture("feet.png");
    private static final ResourceLocation TEETH = texture("teeth.png");
    private static final ResourceLocation WHITE = texture("white.png");
    /**
     * Height in scaled model units that is lined up with the centre of the knock target block.
     */
    private static final double PEEK_CENTER_Y = 1.68D;

    /**
     * Loaded lazily on the first render call and then reused for every entity.
     */
    private CustomMinnieMesh model;

    public MinnieRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.62F;
    }

    @Override
    public void m_7392_(MinnieEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        if (model == null) {
            model = CustomMinnieMesh.load();
        }

        String animation = entity.currentAnimation();
        // Animation names that have no clip fall back to the "idle" clip.
        Clip clip = model.clips.getOrDefault(animation, model.clips.get("idle"));
        float animationRate = switch (animation) {
            case "chase" -> 1.18F;
            case "crawl" -> 1.42F;
            case "climb" -> 1.24F;
            default -> 1.0F;
        };
        // Example: at tick 10 with partialTick 0.5 in "chase", the value is 10.5 × 1.18 = 12.39,
        // which floors to 12; with 40 frames the frame is 12, and floorMod wraps it back to 0
        // after frame 39.
        float animationTick = (entity.f_19797_ + partialTick) * animationRate;
        int frame = Math.floorMod((int) Math.floor(animationTick), clip.frameCount());

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        if (entity.getMode() != MinnieEntity.MODE_CHASE) {
            double targetCenterY = entity.getKnockTarget().m_123342_() + 0.5D;
            // Example: for a target at block y 64 and an entity at y 63, the shift is 64.5 − 63 −
            // 1.68 = −0.18.
            double verticalAlignment = targetCenterY - entity.m_20186_() - PEEK_CENTER_Y;
            poseStack.m_85837_(0.0D, verticalAlignment, 0.18D);
        }
        // On every 97th tick the model is shifted by a small fixed offset for that single tick.
        if (entity.f_19797_ % 97 == 0) {
            poseStack.m_85837_(0.055D, 0.0D, -0.035D);
        }
        renderMesh(entity, poseStack, buffers, packedLight, clip, frame);
        // The stack is popped before calling super, so the base renderer sees the pose without the
        // model offsets.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    private void renderMesh(MinnieEntity entity, PoseStack poseStack, MultiBufferSource buffers,
                            int packedLight, Clip clip, int frame) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normalPose = poseStack.m_85850_().m_252943_();
        float[] matrices = clip.matrices();
        // Matrices are stored frame by frame, with 16 floats for each bone; for example, frame 3
        // with 20 bones starts at index 3 × 20 × 16 = 960.
        int frameOffset = frame * model.boneCount * 16;

        for (Group group : model.groups) {
            VertexConsumer consumer = buffers.m_6299_(RenderType.m_110446_(resolveTexture(group.texture())));
            // While f_20916_ is positive, red is boosted by 1.35 and green and blue drop to 0.35,
            // giving a red tint; color clamps the result.
            int red = color(group.red(), entity.f_20916_ > 0 ? 1.35F : 1.0F);
            int green = color(group.green(), entity.f_20916_ > 0 ? 0.35F : 1.0F);
            int blue = color(group.blue(), entity.f_20916_ > 0 ? 0.35F : 1.0F);
            int alpha = color(group.alpha(), 1.0F);
            float[] attributes = group.attributes();
            short[] bones = group.boneIndices();
            float[] weights = group.weights();
            boolean upperBodyPeek = entity.getMode() != MinnieEntity.MODE_CHASE;
            // Scratch arrays reused for each triangle, holding xyz for its three corners.
            float[] positions = new float[9];
            float[] normals = new float[9];

            // Vertices are read in threes, and a trailing one or two vertices that cannot form a
            // full triangle are skipped.
            for (int triangle = 0; triangle + 2 < group.vertexCount(); triangle += 3) {
                float maxY = Float.NEGATIVE_INFINITY;
                for (int corner = 0; corner < 3; corner++) {
                    int vertex = triangle + corner;
                    // Each vertex has 8 attribute floats: position xyz, normal xyz, then texture u
                    // and v.
                    int attr = vertex * 8;
                    float x = attributes[attr];
                    float y = attributes[attr + 1];
                    float z = attributes[attr + 2];
                    float nx = attributes[attr + 3];
                    float ny = attributes[attr + 4];
                    float nz = attributes[attr + 5];

                    float skinnedX = 0.0F;
                    float skinnedY = 0.0F;
                    float skinnedZ = 0.0F;
                    float skinnedNx = 0.0F;
                    float skinnedNy = 0.0F;
                    float skinnedNz = 0.0F;
                    // Each vertex has four bone influences, and weights at or below 0.00001 are
                    // skipped.
                    int influence = vertex * 4;
                    for (int i = 0; i < 4; i++) {
                        float weight = weights[influence + i];
                        if (weight <= 0.00001F) continue;
                        // Bone indices are read as unsigned, so values up to 65535 are usable.
                        int bone = Short.toUnsignedInt(bones[influence + i]);
                        int m = frameOffset + bone * 16;
                        // Each matrix is read row-major with translation in the fourth column; the
                        // normals below use only the 3×3 part, so translation does not affect
                        // them.
                        skinnedX += weight * (matrices[m] * x + matrices[m + 1] * y
                                + matrices[m + 2] * z + matrices[m + 3]);
                        skinnedY += weight * (matrices[m + 4] * x + matrices[m + 5] * y
                                + matrices[m + 6] * z + matrices[m + 7]);
                        skinnedZ += weight * (matrices[m + 8] * x + matrices[m + 9] * y
                                + matrices[m + 10] * z + matrices[m + 11]);
                        skinnedNx += weight * (matrices[m] * nx + matrices[m + 1] * ny + matrices[m + 2] * nz);
                        skinnedNy += weight * (matrices[m + 4] * nx + matrices[m + 5] * ny + matrices[m + 6] * nz);
                        skinnedNz += weight * (matrices[m + 8] * nx + matrices[m + 9] * ny + matrices[m + 10] * nz);
                    }

                    int output = corner * 3;
                    positions[output] = skinnedX * model.scale;
                    // The skinned Z becomes the vertical axis and the skinned Y becomes negated
                    // depth, with groundOffset added before scaling; for example, Z 1.0,
                    // groundOffset 0.2 and scale 0.5 give a height of 0.6.
                    positions[output + 1] = (skinnedZ + model.groundOffset) * model.scale;
                    positions[output + 2] = -skinnedY * model.scale;
                    maxY = Math.max(maxY, positions[output + 1]);
                    float outputNx = skinnedNx;
                    float outputNy = skinnedNz;
                    float outputNz = -skinnedNy;
                    float length = (float) Math.sqrt(outputNx * outputNx + outputNy * outputNy + outputNz * outputNz);
                    // Near-zero normals are left unnormalised to avoid dividing by almost zero.
                    if (length > 0.0001F) {
                        outputNx /= length;
                        outputNy /= length;
                        outputNz /= length;
                    }
                    normals[output] = outputNx;
                    normals[output + 1] = outputNy;
                    normals[output + 2] = outputNz;
                }

                // While peeking, only the upper body is drawn.
                if (upperBodyPeek && maxY < 1.28F) {
                    // A triangle is kept if any corner reaches 1.28 in scaled model height, so
                    // triangles that cross the cut are drawn whole.
                    continue;
                }

                for (int corner : TRIANGLE_AS_QUAD) {
                    int vertex = triangle + corner;
                    int attr = vertex * 8;
                    int output = corner * 3;
                    consumer.m_252986_(pose, positions[output], positions[output + 1], positions[output + 2])
                            .m_6122_(red, green, blue, alpha)
                            .m_7421_(attributes[attr + 6], attributes[attr + 7])
                            .m_86008_(OverlayTexture.f_118083_)
                            .m_85969_(packedLight)
                            .m_252939_(normalPose, normals[output], normals[output + 1], normals[output + 2])
                            .m_5752_();
                }
            }
        }
    }

    private static int color(float base, float multiplier) {
        // Maps a 0–1 channel to 0–255 and clamps it; for example, 0.9 × 1.35 × 255 ≈ 309.8 becomes
        // 255.
        return Math.max(0, Math.min(255, Math.round(base * multiplier * 255.0F)));
    }

    private static ResourceLocation resolveTexture(String name) {
        return switch (name) {
            case "body" -> BODY;
            case "feet" -> FEET;
            case "teeth" -> TEETH;
            // Any texture name other than body, feet or teeth uses the white texture.
            default -> WHITE;
        };
    }

    @Override
    public ResourceLocation m_5478_(MinnieEntity entity) {
        return BODY;
    }

    private static ResourceLocation texture(String name) {
        return new ResourceLocation(SeldaLixMod.MOD_ID, "textures/entity/minnie/" + name);
    }
}
