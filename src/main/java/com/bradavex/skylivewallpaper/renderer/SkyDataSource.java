package com.bradavex.skylivewallpaper.renderer;

import com.badlogic.gdx.utils.h;

import media.image.codec.ImageDecoder;
import platform.access.Services;

/**
 * Texture data of an atlas that loadAtlas decoded. The texture uploads each level through GL once
 * the format is known to be supported; release() frees the decoded data.
 */
public class SkyDataSource implements b.b.a.n.TextureData {
    final ImageDecoder decoder;

    public SkyDataSource(ImageDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void upload() {
        if (!GlTextureSupport.isFormatSupported(decoder.glFormat, decoder.glInternalFormat))
            throw new h("Unsupported texture format " + decoder.glInternalFormat);

        for (int level = 0; level < decoder.levels.length; level++) {
            int width = Math.max(1, decoder.width >> level);
            int height = Math.max(1, decoder.height >> level);
            // A compressed texture has format 0 and is uploaded as it is.
            if (decoder.glFormat == 0)
                Services.gl.glCompressedTexImage2D(3553 /* GL_TEXTURE_2D */, level, decoder.glInternalFormat,
                        width, height, 0, decoder.levels[level].remaining(), decoder.levels[level]);
            else
                Services.gl.glTexImage2D(3553 /* GL_TEXTURE_2D */, level, decoder.glInternalFormat,
                        width, height, 0, decoder.glFormat, decoder.glType, decoder.levels[level]);
        }
    }

    public void release() {
        decoder.dispose();
    }
}
