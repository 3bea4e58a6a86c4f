/*
 * Draws renderables with a program that samples a diffuse and a normal texture and receives a
 * looping time value. b() compiles vertex and fragment text from two compressed streams and looks
 * up uniforms by name. The camera overload of a() binds the program and sets projection, depth and
 * time, then a(renderable) sets each object's textures and world transform, so b() must run first.
 */
package com.bradavex.skylivewallpaper.renderer;

import b.b.a.n.e;
import b.b.a.n.r.i;
import b.b.a.n.r.k.a_2;
import b.b.a.n.r.k.g;
import b.b.a.n.s.f;
import com.badlogic.gdx.utils.h;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import platform.access.Services;

public class NormalWaveShader extends BaseShader {

    public float speed = 1f;
    float time = 0;

    int diffuseLocation;
    private int normalLocation;


    int worldTransLocation;
    int projTransLocation;

    int timeLocation;

    public NormalWaveShader(final i renderable, final int priority, float speed) {
        super(renderable, priority);
        this.speed = speed;
    }

    @Override
    public void a() {
        program.a();
    }

    @Override
    public boolean b(i renderable) {
        return true; 
    }

    @Override
    public void b() {
        String vert = SkyWallpaperCore.
                readText(SkyWallpaperCore.openCompressedStream(70));
        String frag = SkyWallpaperCore.
                readText(SkyWallpaperCore.openCompressedStream(69));
        program = new f(vert, frag);

        // A failed f() check throws with program.e() before any uniform is looked up.
        if (!program.f())
            throw new h(program.e());
        projTransLocation = program.c("u_projTrans");
        worldTransLocation = program.c("u_worldTrans");
        diffuseLocation = program.c("u_textureDiffuse");
        normalLocation = program.c("u_textureNormal");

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
        final int unit1 = renderContext.a_3.a(((g) renderable.f.a(g.m)).d);
        program.a(normalLocation, unit1);
        
        program.a(worldTransLocation, renderable.a);
        renderContext.a(true, ((a_2) renderable.f.a(a_2.h)).e, ((a_2) renderable.f.a(a_2.h)).f);
        super.applyRenderable(renderable);
    }


    @Override
    public void a(e camera, b.b.a.n.r.p.e renderContext) {
        // Kept because a(renderable) takes texture units from it, so this call must come before
        // that one.
        this.renderContext = renderContext;
        program.d();
        program.a(projTransLocation, camera.f);
        // GL_LEQUAL
        renderContext.b(515);
        renderContext.a(0);
        renderContext.a(false);

        // With d() returning 0.02 and speed 2, time grows by 0.02 per call.
        time += Services.graphics.d() * 0.5f * speed;
        // wrap the animation time at 4π
        if (time > (float) (Math.PI * 4)) {
            time -= (float) (Math.PI * 4);
        }
        program.a(timeLocation, time);
    }

}
