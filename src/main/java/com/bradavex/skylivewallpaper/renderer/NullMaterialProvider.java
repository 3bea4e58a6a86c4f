/*
 * Supplies a TextureProvider whose getMaterial always returns null.
 */
package com.bradavex.skylivewallpaper.renderer;

public class NullMaterialProvider implements b.b.a.n.r.TextureProvider {

    public b.b.a.n.k getMaterial() {
        return null;
    }

}
