/*
 * Asks the GL once, when the class is first used, which compressed texture formats it reports, and
 * keeps them in a set that isFormatSupported checks.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

import platform.access.Services;

public class GlTextureSupport {

    private static Set supportedFormats = new HashSet();

    static {
        IntBuffer formats = BufferUtils.b(16);
        Services.gl.glGetIntegerv(34466 /* GL_NUM_COMPRESSED_TEXTURE_FORMATS */, formats);
        // The count is read at index 0. The second buffer has at least 16 slots, and only its
        // first count entries are read; with 3 formats, 3 of 16 slots are read.
        int numberOfFormats = formats.get(0);
        formats = BufferUtils.b(Math.max(numberOfFormats, 16));
        Services.gl.glGetIntegerv(34467 /* GL_COMPRESSED_TEXTURE_FORMATS */, formats);
        for (int i = 0; i < numberOfFormats; i++)
            supportedFormats.add(formats.get());
    }

    public static boolean isFormatSupported(int format, int type) {
        // Any nonzero format passes; only format 0 checks type against the set, so with no
        // reported formats the result is false.
        if (format != 0)
            return true;
        return supportedFormats.contains(type);
    }

}
