package com.badlogic.gdx.math;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Engine stand-in: the engine's 4x4 matrix, held in a JOML matrix. */
public class Matrix4 {
    public final Matrix4f m = new Matrix4f();

    /** Sets this to other. */
    public Matrix4 b(Matrix4 other) {
        m.set(other.m);
        return this;
    }

    /** Post-multiplies this by a rotation around axis by degrees. */
    public Matrix4 a(i axis, float degrees) {
        m.rotate(rotation(axis, degrees));
        return this;
    }

    /** Writes the translation of this into v. */
    public i a(i v) {
        return v.b(m.m30(), m.m31(), m.m32());
    }

    static Quaternionf rotation(i axis, float degrees) {
        return new Quaternionf().fromAxisAngleDeg(axis.a, axis.b_3, axis.c, degrees);
    }
}
