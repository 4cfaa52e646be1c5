// Stands in for Blaze3D's PoseStack: a stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        Pose last = this.m_85850_();
        this.poses.addLast(new Pose(new Matrix4f(last.m_252922_()), new Matrix3f(last.m_252943_())));
    }

    public void m_85849_() {
        this.poses.removeLast();
    }

    public void m_85837_(double x, double y, double z) {
        this.m_85850_().m_252922_().translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) {
        this.m_85850_().m_252922_().rotate(rotation);
        this.m_85850_().m_252943_().rotate(rotation);
    }

    public Pose m_85850_() {
        return this.poses.getLast();
    }

    public record Pose(Matrix4f m_252922_, Matrix3f m_252943_) {
    }
}
