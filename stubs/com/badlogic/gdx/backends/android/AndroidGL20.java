package com.badlogic.gdx.backends.android;

import java.nio.Buffer;
import java.nio.IntBuffer;

/** Engine stand-in for GL ES 2.0: there is no GPU here, so it draws nothing. */
public class AndroidGL20 {
    /** The compressed texture formats it reports: ETC1. */
    private static final int[] COMPRESSED_FORMATS = { 36196 };

    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClear(int mask) {
    }

    /** Answers 34466 (how many compressed formats) and 34467 (their list) at the buffer's position. */
    public void glGetIntegerv(int pname, IntBuffer params) {
        if (pname == 34466)
            params.put(params.position(), COMPRESSED_FORMATS.length);
        else if (pname == 34467)
            for (int k = 0; k < COMPRESSED_FORMATS.length; k++)
                params.put(params.position() + k, COMPRESSED_FORMATS[k]);
    }

    public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border,
                             int format, int type, Buffer pixels) {
    }

    public void glCompressedTexImage2D(int target, int level, int internalFormat, int width, int height,
                                       int border, int imageSize, Buffer data) {
    }
}
