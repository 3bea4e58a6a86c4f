package com.badlogic.gdx.utils;

import java.util.Arrays;

/** Engine stand-in: the engine's growable int list; items in a, size in b. */
public class i {
    public int[] a = new int[16];
    public int b;

    public void a(int value) {
        if (b == a.length)
            a = Arrays.copyOf(a, b * 2);
        a[b++] = value;
    }
}
