/*
 * Draws renderables with a program that samples one diffuse texture and receives a looping time
 * value. b() compiles vertex and fragment text from two compressed streams and looks up uniforms
 * by name. The camera overload of a() binds the program and sets projection, depth and time, and
 * a(renderable) then sets each object's texture and world transform, so b() must run first.
 */
package com.bradavex.skylivewallpaper.renderer;

import b.b.a.n.e;
import b.b.a.n.r.i;
import b.b.a.n.r.k.g;
import b.b.a.n.s.f;
import com.badlogic.gdx.utils.h;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class WaveShader2 extends BaseShader {

    public float speed = 1f;
    /**
     * Accumulates per instance across camera passes, scaled by speed.
     */
    float time = 0;

    int diffuseLocation;

    int worldTransLocation;
    int projTransLocation;

    int timeLocation;

    public WaveShader2(final i renderable, final int priority, float speed) {
        super(renderable, priority);
        this.speed = speed;
    }

    @Override
    public void a() {
        program.a();
    }

    @Override
    public boolean b(i renderable) {
        // Accepts every renderable without inspecting its attributes.
        return true;
    }

    @Override
    public void b() {
        String vert = SkyWallpaperCore.
                readText(SkyWallpaperCore.openCompressedStream(68));
        String frag = SkyWallpaperCore.
                readText(SkyWallpaperCore.openCompressedStream(67));
        program = new f(vert, frag);

        if (!program.f())
            throw new h(program.e());
        projTransLocation = program.c("u_projTrans");
        worldTransLocation = program.c("u_worldTrans");
        diffuseLocation = program.c("u_textureDiffuse");

        timeLocation = program.c("u_time");
    }

    @Override
    public void c() {
        super.c();
        program.c();
    }

    @Override
    public void a(i renderable) {
        final int unit = renderContext.a_3.a(((g) renderable.f.a(g.j)).d);
        program.a(diffuseLocation, unit);
        program.a(worldTransLocation, renderable.a);
        super.applyRenderable(renderable);
    }


    @Override
    public void a(e camera, b.b.a.n.r.p.e renderContext) {
        // a(renderable) reads texture units from this stored context, so it needs this call first.
        this.renderContext = renderContext;
        program.d();
        program.a(projTransLocation, camera.f);
        // GL_LEQUAL
        renderContext.b(515);
        renderContext.a(0);
        renderContext.a(true);

        time += Services.graphics.d() * 0.5f * speed;
        // wrap the animation time at 4π
        if (time > (float) (Math.PI * 4)) {
            time -= (float) (Math.PI * 4);
        }
        program.a(timeLocation, time);
    }

}
