package com.badlogic.gdx.math;

import java.util.Random;

/** Engine stand-in: the engine's math utilities. */
public final class c_2 {
    public static final Random c = new Random();

    /** A random int from 0 to n inclusive. */
    public static int b(int n) {
        return c.nextInt(n + 1);
    }

    /** v clamped to min..max. */
    public static float a(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float a(float y, float x) {
        return (float) Math.atan2(y, x);
    }
}
