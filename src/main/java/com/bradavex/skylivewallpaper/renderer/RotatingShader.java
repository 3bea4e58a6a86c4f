/*
 * Draws renderables with the shader pair from compressed streams 21 and 20. Each renderable is
 * turned by a per-instance angle, and a looping phase is passed as u_time. Both values advance
 * once per a(camera, context) call and are shared by every renderable drawn in that batch. b()
 * must run before either a(...) overload, since it creates program and the uniform locations.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.badlogic.gdx.math.Matrix4;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class RotatingShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;
    private int timeLocation;

    /**
     * speed scales the angle step, which is two times Services.graphics.d() times speed.
     */
    public float speed = 1.0f;

    public RotatingShader(b.b.a.n.r.i renderable, int priority, float speed) {
        super(renderable, priority);
        this.speed = speed;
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
        context.a(false);

        // For example, with speed 1.5 and Services.graphics.d() at 0.5, angle grows by 1.5;
        // passing 360 subtracts 360 once.
        angle += Services.graphics.d() * 2.0f * speed;
        if (angle > 360) angle = angle - 360;

        // The compound assignment narrows the double step back to float, and phase wraps at 2π.
        phase += Services.graphics.d() * 0.015;
        if (phase > (float) Math.PI * 2) phase = phase - (float)Math.PI * 2;
        program.a(timeLocation, phase);
    }

    float angle = 0;
    float phase = 0;

    @Override
    public void a(b.b.a.n.r.i renderable) {
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);

        // transform aliases renderable.a, so the call acts on the renderable's own matrix each
        // time it is drawn.
        Matrix4 transform = renderable.a;
        transform.a(com.badlogic.gdx.math.i.f, angle);
        program.a(worldTransLocation, transform);

        renderContext.a(true, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).e, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).f);

        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(21));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(20));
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
