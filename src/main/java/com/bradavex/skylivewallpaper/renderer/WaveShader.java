/*
 * Draws textured renderables with the shader pair from compressed streams 57 and 56, plus a
 * looping time uniform. The calls run in order: b(), then a(camera, context) once per batch, then
 * a(renderable) for each renderable. c() hands back the bound mesh through BaseShader before
 * calling program.c().
 */
package com.bradavex.skylivewallpaper.renderer;

import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class WaveShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;
    private int timeLocation;

    public WaveShader(b.b.a.n.r.i renderable, int priority) {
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
        context.a(false);

        // time steps by twice Services.graphics.d(), 200 times PulseShader's rate, and wraps at
        // 4π. For example, 12.0 plus a step of 1.0 gives 13.0, which drops to about 0.43.
        time += Services.graphics.d() * 2.0f;
        if (time > (float) Math.PI * 4) time = time - (float)Math.PI * 4;
        program.a(timeLocation, time);
    }

    float time = 0;

    @Override
    public void a(b.b.a.n.r.i renderable) {
        // Each renderable needs a g attribute under g.j and an a_2 attribute under a_2.h; both are
        // cast without a check.
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);
        program.a(worldTransLocation, renderable.a);
        renderContext.a(true, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).e, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).f);
        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(57));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(56));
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
