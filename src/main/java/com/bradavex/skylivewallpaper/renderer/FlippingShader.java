/*
 * Draws renderables with the shader pair read from compressed streams 47 and 46, moving them by an
 * angle and an offset kept on this shader instance. a(camera, context) advances both once per
 * call, and a(renderable) applies the current values to each renderable's own matrix. b() must run
 * first, since it creates program and the uniform locations. a(camera, context) must also run
 * before a(renderable), which reads the renderContext it stores.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.badlogic.gdx.math.Matrix4;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class FlippingShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;
    private int timeLocation;

    public FlippingShader(b.b.a.n.r.i renderable, int priority) {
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
        context.a(0);
        context.a(false);

        // The angle grows by five times Services.graphics.d() per call; passing 360 subtracts 360
        // once and re-arms reset.
        angle += Services.graphics.d() * 5.0f;
        if (angle > 360) {
            angle = angle - 360;
            reset = true;
        }

        // Once per lap, the first call past 220 picks a new offset: nextFloat() scaled by 180,
        // then signed by direction, which flips each time. reset starts true, so the first pass
        // from -30 already picks one; the offset then alternates between positive and negative
        // every lap.
        if ((angle > 220) && reset) {
            reset = false;
            offset = com.badlogic.gdx.math.c_2.c.nextFloat() * 180 + 0;
            direction *= -1;
            offset *= direction;
        }

        // Unlike angle, time has no wrap and grows by 0.3 times Services.graphics.d() per call.
        time += Services.graphics.d() * 0.3f;
        program.a(timeLocation, time);
    }

    float angle = -30;
    float time = 0;
    float offset = -20;
    boolean reset = true;
    float direction = -1;

    @Override
    public void a(b.b.a.n.r.i renderable) {
        // The g attribute under g.j and the a_2 attribute under a_2.h are cast and dereferenced
        // without a check, so each renderable must carry both.
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);

        // transform is the same object as renderable.a, so the world matrix uploaded below is
        // whatever the two calls leave in the renderable's own matrix.
        Matrix4 transform = renderable.a;
        transform.a(com.badlogic.gdx.math.i.d, offset);
        transform.a(com.badlogic.gdx.math.i.f, angle);

        program.a(worldTransLocation, renderable.a);

        renderContext.a(true, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).e, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).f);

        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(47));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(46));
        program = new b.b.a.n.s.f(vs, fs);

        if (!program.f())
            throw new com.badlogic.gdx.utils.h(program.e());

        projTransLocation = program.c("u_projTrans");
        worldTransLocation = program.c("u_worldTrans");
        textureLocation = program.c("u_textureDiffuse");
        timeLocation = program.c("u_time");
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
