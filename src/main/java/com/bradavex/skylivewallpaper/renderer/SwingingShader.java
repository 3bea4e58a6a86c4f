/*
 * Draws renderables with the shader pair from compressed streams 75 and 74. An angle and an offset
 * are advanced once per a(camera, context) call and applied by a(renderable) to each renderable's
 * own matrix. Where FlippingShader passes false, this shader passes true, and it makes no a_2
 * attribute call. Renderables therefore need only a g attribute under g.j.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.badlogic.gdx.math.Matrix4;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class SwingingShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;

    public SwingingShader(b.b.a.n.r.i renderable, int priority) {
        super(renderable, priority);
    }

    @Override
    public void a() {
        program.a();
    }

    @Override
    public void a(b.b.a.n.e camera, b.b.a.n.r.p.e context) {
        renderContext = context;
        program.d();
        program.a(projTransLocation, camera.f);

        context.b(515 /* GL_LEQUAL */);
        context.a(1029 /* GL_BACK */);
        context.a(true);

        // angle grows by ten times Services.graphics.d(), twice the step FlippingShader uses; each
        // wrap past 360 re-arms reset.
        angle += Services.graphics.d() * 10.0f;
        if (angle > 360) {
            angle = angle - 360;
            reset = true;
        }

        // reset starts true, so the first pass beyond 220 from -30 already picks an offset.
        // direction flips before signing, so the first pick is nextFloat()*180 times +1, the next
        // times -1, alternating every lap.
        if ((angle > 220) && reset) {
            reset = false;
            offset = com.badlogic.gdx.math.c_2.c.nextFloat() * 180 + 0;
            direction *= -1;
            offset *= direction;
        }
    }

    boolean reset = true;
    float direction = -1;
    float angle = -30;
    float offset = -20;

    @Override
    public void a(b.b.a.n.r.i renderable) {
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);

        // transform is renderable.a itself, so the upload below sends whatever the two calls leave
        // in the renderable's matrix.
        Matrix4 transform = renderable.a;
        transform.a(com.badlogic.gdx.math.i.d, offset);
        transform.a(com.badlogic.gdx.math.i.f, angle);

        program.a(worldTransLocation, transform);

        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(75));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(74));
        program = new b.b.a.n.s.f(vs, fs);

        if (!program.f())
            throw new com.badlogic.gdx.utils.h(program.e());

        projTransLocation = program.c("u_projTrans");
        worldTransLocation = program.c("u_worldTrans");
        textureLocation = program.c("u_textureDiffuse");
    }

    @Override
    public boolean b(b.b.a.n.r.i renderable) {
        return true;
    }

    @Override
    public void c() {
        super.c();
        program.c();
    }

}
