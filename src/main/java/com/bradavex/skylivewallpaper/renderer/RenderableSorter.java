/*
 * Orders renderables first by shader priority, then with opaque before blended, then by a
 * camera-relative value of each renderable's position. a(camera, renderables) stores the camera
 * for compare and passes itself to renderables.a.
 */
package com.bradavex.skylivewallpaper.renderer;

import java.util.Comparator;

public class RenderableSorter implements b.b.a.n.r.p.f, Comparator {

    private b.b.a.n.e camera;
    private final com.badlogic.gdx.math.i tmpV1 = new com.badlogic.gdx.math.i();
    private final com.badlogic.gdx.math.i tmpV2 = new com.badlogic.gdx.math.i();

    @Override
    public int compare(Object o1, Object o2) {
        boolean blended1, blended2;

        b.b.a.n.r.i r1 = (b.b.a.n.r.i)o1;
        b.b.a.n.r.i r2 = (b.b.a.n.r.i)o2;

        // Each renderable's i must be a BaseShader or the cast throws; the lower priority sorts
        // first, so 0 comes before 2.
        int priority1 = ((BaseShader) r1.i).priority;
        int priority2 = ((BaseShader) r2.i).priority;

        if (priority1 != priority2) {
            return priority1 > priority2 ? 1 : -1;
        }

        // A renderable counts as blended only if it has an a_2.h attribute whose d flag is set; a
        // missing attribute counts as opaque.
        blended1 = r1.f.b(b.b.a.n.r.k.a_2.h) && ((b.b.a.n.r.k.a_2) r1.f.a(b.b.a.n.r.k.a_2.h)).d;
        blended2 = r2.f.b(b.b.a.n.r.k.a_2.h) && ((b.b.a.n.r.k.a_2) r2.f.a(b.b.a.n.r.k.a_2.h)).d;
        if (blended1 != blended2) return blended1 ? 1 : -1;

        int result;
        r1.a.a(tmpV1);
        r2.a.a(tmpV2);
        final float dst = camera.a.e(tmpV1) - camera.a.e(tmpV2);
        result = dst < 0 ? -1 : (dst > 0 ? 1 : 0);
        // Opaque pairs sort in ascending order of camera.a.e(...) and blended pairs in descending
        // order.
        return blended1 ? -result : result;
    }

    @Override
    public void a(b.b.a.n.e camera, com.badlogic.gdx.utils.c_2 renderables) {
        this.camera = camera;
        renderables.a(this);
    }

}
