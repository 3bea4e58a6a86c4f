package com.badlogic.gdx.math;

/** Engine stand-in: the engine's quaternion, x y z w in a b_3 c d. */
public class f {
    public float a;
    public float b_3;
    public float c;
    public float d;

    public f() {
        c();
    }

    /** Sets this to the identity rotation. */
    public f c() {
        a = 0;
        b_3 = 0;
        c = 0;
        d = 1;
        return this;
    }

    /** 1 near the north pole, -1 near the south pole, else 0. */
    public int b() {
        final float t = b_3 * a + c * d;
        return t > 0.499f ? 1 : (t < -0.499f ? -1 : 0);
    }
}
