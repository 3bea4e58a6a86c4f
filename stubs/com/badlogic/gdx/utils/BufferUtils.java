package com.badlogic.gdx.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/** Engine stand-in: the engine's buffer helpers. */
public class BufferUtils {
    /** A direct IntBuffer of n ints in native order. */
    public static IntBuffer b(int n) {
        return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }
}
