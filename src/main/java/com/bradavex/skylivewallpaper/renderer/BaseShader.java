package com.bradavex.skylivewallpaper.renderer;

import b.b.a.n.q;

/**
 * Holds the compiled program, the context from the last a(camera, context) call, and the mesh
 * currently bound.
 */
public abstract class BaseShader implements b.b.a.n.r.j {
    b.b.a.n.s.f program;
    b.b.a.n.r.p.e renderContext;
    b.b.a.n.d mesh;

    public int priority = 0;

    final com.badlogic.gdx.utils.i attributeLocations = new com.badlogic.gdx.utils.i();

    public void applyRenderable(b.b.a.n.r.i renderable) {
        // Rebinding is skipped while consecutive renderables share renderable.b. The old mesh
        // is released with its locations before the new one is bound.
        if (mesh != renderable.b) {
            if (mesh != null)
                mesh.b(program, attributeLocations.a);

            mesh = renderable.b;
            mesh.a(program, getAttributes(renderable));
        }

        renderable.b.a(program, renderable.e, renderable.c, renderable.d, false);
    }

    // Looks up the shader location of every vertex attribute of the renderable's mesh
    private int[] getAttributes(b.b.a.n.r.i renderable) {
        final q attributes = renderable.b.e();
        attributeLocations.b = 0;

        final int size = attributes.size();
        for (int index = 0; index < size; index++) {
            attributeLocations.a(program.b(attributes.a(index).f));
        }

        return attributeLocations.a;
    }

    /**
     * The renderable argument is ignored. Only priority is kept, and RenderableSorter orders by
     * it.
     */
    public BaseShader(b.b.a.n.r.i renderable, int priority) {
        this.priority = priority;
    }

    @Override
    public void c() {
        if (mesh != null) {
            mesh.b(program, attributeLocations.a);
            mesh = null;
        }
    }
}
