/*
 * Draws textured renderables with the shader pair from compressed streams 19 and 18 and keeps no
 * animation state. b() compiles the program and looks up three uniforms. a(camera, context) stores
 * the context and uploads the projection once per batch. a(renderable) uploads each texture unit
 * and world matrix, then lets BaseShader rebind the mesh only when it differs from the last one.
 */
package com.bradavex.skylivewallpaper.renderer;

import com.bradavex.skylivewallpaper.SkyWallpaperCore;

public class TexturedShader extends BaseShader {

    int worldTransLocation;
    int projTransLocation;
    int textureLocation;

    public TexturedShader(b.b.a.n.r.i renderable, int priority) {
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

        // It passes GL_LEQUAL, GL_BACK and true, the same settings SwingingShader uses.
        context.b(515 /* GL_LEQUAL */);
        context.a(1029 /* GL_BACK */);
        context.a(true);
    }

    @Override
    public void a(b.b.a.n.r.i renderable) {
        // renderContext is set by a(camera, context), which must run first; the g attribute under
        // g.j is cast and used without a check.
        final int unit = renderContext.a_3.a(((b.b.a.n.r.k.g) renderable.f.a(b.b.a.n.r.k.g.j)).d);
        program.a(textureLocation, unit);
        program.a(worldTransLocation, renderable.a);

        super.applyRenderable(renderable);
    }

    @Override
    public void b() {
        String vs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(19));
        String fs = SkyWallpaperCore.readText(SkyWallpaperCore.openCompressedStream(18));
        program = new b.b.a.n.s.f(vs, fs);

        // If the program.f() check fails, b() throws before any uniform location is set.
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
        // super.c() releases the bound mesh through program, so it must run before
        // program.c().
        super.c();
        program.c();
    }

}
