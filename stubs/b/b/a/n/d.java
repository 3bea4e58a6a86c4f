package b.b.a.n;

import b.b.a.n.s.f;
import com.badlogic.gdx.utils.h;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: the engine's mesh, vertices and indices. GL draws nothing here. */
public class d {
    private static final List<d> live = new ArrayList<>();
    private final q attributes;
    private final float[] vertices;
    private final short[] indices;

    public d(q attributes, float[] vertices, short[] indices) {
        this.attributes = attributes;
        this.vertices = vertices;
        this.indices = indices;
        live.add(this);
    }

    public q e() {
        return attributes;
    }

    /** Binds the vertex attributes to the program's locations. */
    public void a(f program, int[] locations) {
    }

    /** Unbinds them. */
    public void b(f program, int[] locations) {
    }

    /** Draws count indices from offset. */
    public void a(f program, int primitive, int offset, int count, boolean autoBind) {
        if (offset < 0 || offset + count > indices.length)
            throw new h("Mesh attempting to access memory outside of the index buffer");
    }

    /** Disposes the mesh. */
    public void a() {
        live.remove(this);
    }

    /** A status line of the live meshes. */
    public static String g() {
        return "Managed meshes/app: { " + live.size() + " }";
    }
}
