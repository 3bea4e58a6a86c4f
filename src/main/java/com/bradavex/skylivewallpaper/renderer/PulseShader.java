/*
 * Draws textured renderables with the shader pair from compressed streams 49 and 48, feeding it a
 * looping time and a power value. b() builds the program and looks up five uniforms. a(camera,
 * context) stores the context and uploads projection, time and power for the batch. a(renderable)
 * then uploads each renderable's texture unit and world matrix before BaseShader binds the mesh.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class PulseShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;
    private int timeLocation;
    private int powerLocation;

    /**
     * power is uploaded on every a(camera, context) call, so a change takes effect on the next
     * batch, not in the middle of one.
     */
    public float power = 2.0f;

    public PulseShader(b.b.a.n.r.i renderable, int priority, float power) {
        super(renderable, priority);
        this.power = power;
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
        context.a(false);
        context.a(0);

        // time steps by a hundredth of Services.graphics.d(). Once it passes 4π (about 12.566), 4π
        // is subtracted once.
        time += Services.graphics.d() * 0.01f;
        if (time > (float) Math.PI * 4) time = time - (float)Math.PI * 4;
        program.a(timeLocation, time);
        program.a(powerLocation, power);
    }

    float time = 0;

    @Override
    public void a(b.b.a.n.r.i renderable) {
        // Both attribute lookups are cast and dereferenced without a check, so each renderable
        // needs a g attribute under g.j and an a_2 attribute under a_2.h.
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);
        renderContext.a(true, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).e, ((b.b.a.n.r.k.a_2) renderable.f.a(b.b.a.n.r.k.a_2.h)).f);
        program.a(worldTransLocation, renderable.a);
        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(49));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(48));
        program = new b.b.a.n.s.f(vs, fs);

        if (!program.f())
            throw new com.badlogic.gdx.utils.h(program.e());

        projTransLocation = program.c("u_projTrans");
        worldTransLocation = program.c("u_worldTrans");
        textureLocation = program.c("u_textureDiffuse");
        timeLocation = program.c("u_time");
        powerLocation = program.c("u_power");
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
