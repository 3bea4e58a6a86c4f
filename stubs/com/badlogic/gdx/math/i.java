package com.badlogic.gdx.math;

import org.joml.Vector3f;

import java.io.Serializable;

/** Engine stand-in: the engine's 3-vector, x in a, y in b_3, z in c. */
public class i implements Serializable {
    /** The X, Y and Z unit axes. */
    public static final i d = new i(1, 0, 0);
    public static final i e = new i(0, 1, 0);
    public static final i f = new i(0, 0, 1);

    public float a;
    public float b_3;
    public float c;

    public i() {
    }

    public i(float x, float y, float z) {
        b(x, y, z);
    }

    /** Sets this to v. */
    public i f(i v) {
        return b(v.a, v.b_3, v.c);
    }

    /** Sets the components. */
    public i b(float x, float y, float z) {
        a = x;
        b_3 = y;
        c = z;
        return this;
    }

    /** Normalises this; a zero vector stays zero. */
    public i a() {
        float length2 = a * a + b_3 * b_3 + c * c;
        return length2 == 0f ? this : a(1f / (float) Math.sqrt(length2));
    }

    /** Subtracts v. */
    public i g(i v) {
        return b(a - v.a, b_3 - v.b_3, c - v.c);
    }

    /** Sets this to the cross product of this and v. */
    public i b(i v) {
        return b(b_3 * v.c - c * v.b_3, c * v.a - a * v.c, a * v.b_3 - b_3 * v.a);
    }

    /** Scales by s. */
    public i a(float s) {
        return b(a * s, b_3 * s, c * s);
    }

    /** Adds the components. */
    public i a(float x, float y, float z) {
        return b(a + x, b_3 + y, c + z);
    }

    /** The squared distance to v. */
    public float e(i v) {
        float dx = v.a - a, dy = v.b_3 - b_3, dz = v.c - c;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Rotates this around axis by degrees. */
    public i a(i axis, float degrees) {
        Vector3f v = Matrix4.rotation(axis, degrees).transform(new Vector3f(a, b_3, c));
        return b(v.x, v.y, v.z);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        i v = (i) o;
        return Float.floatToIntBits(a) == Float.floatToIntBits(v.a)
                && Float.floatToIntBits(b_3) == Float.floatToIntBits(v.b_3)
                && Float.floatToIntBits(c) == Float.floatToIntBits(v.c);
    }

    @Override
    public int hashCode() {
        int result = 31 + Float.floatToIntBits(a);
        result = 31 * result + Float.floatToIntBits(b_3);
        return 31 * result + Float.floatToIntBits(c);
    }

    @Override
    public String toString() {
        return "(" + a + "," + b_3 + "," + c + ")";
    }
}
