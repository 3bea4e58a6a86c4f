package b.b.a.n.r;

import b.b.a.n.r.n.NodePart;

import com.badlogic.gdx.math.Matrix4;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Engine stand-in: an instance of one node of a model, with its own copies of the node and of its
 * materials (a); d is the instance's transform. Each part draws with world = d × node transform.
 */
public class h {
    public final com.badlogic.gdx.utils.c_2<b_2> a = new com.badlogic.gdx.utils.c_2<>();
    public final Matrix4 d = new Matrix4();
    private final b.b.a.n.r.n.c_2 node;

    public h(e model, String nodeId) {
        b.b.a.n.r.n.c_2 source = null;
        for (int n = 0; n < model.b_3.b; n++)
            if (model.b_3.b(n).a.equals(nodeId))
                source = model.b_3.b(n);
        node = new b.b.a.n.r.n.c_2(source.a);
        node.e.f(source.e);
        node.g.f(source.g);
        node.f.a = source.f.a;
        node.f.b_3 = source.f.b_3;
        node.f.c = source.f.c;
        node.f.d = source.f.d;
        node.i.b(source.i);
        Map<b_2, b_2> copies = new IdentityHashMap<>();
        for (NodePart part : source.parts) {
            b_2 material = copies.get(part.material);
            if (material == null) {
                material = new b_2(part.material);
                copies.put(part.material, material);
                a.add(material);
            }
            node.parts.add(new NodePart(part.mesh, part.offset, part.count, part.primitive, material));
        }
    }

    /** The node with that id, or null. */
    public b.b.a.n.r.n.c_2 a(String id) {
        return node.a.equals(id) ? node : null;
    }

    /** Recomputes the node's transform. */
    public void a() {
        node.calculateTransform();
    }

    /** Adds one renderable for each node part, drawn by shader. */
    void renderables(com.badlogic.gdx.utils.c_2<i> out, j shader) {
        for (NodePart part : node.parts) {
            i renderable = new i();
            renderable.a.m.set(d.m).mul(node.i.m);
            renderable.b = part.mesh;
            renderable.c = part.offset;
            renderable.d = part.count;
            renderable.e = part.primitive;
            renderable.f = part.material;
            renderable.i = shader;
            out.add(renderable);
        }
    }
}
