package b.b.a.n.r.n;

/** Engine stand-in: one drawn part of a node, a range of a mesh's indices with its material. */
public class NodePart {
    public final b.b.a.n.d mesh;
    public final int offset;
    public final int count;
    public final int primitive;
    public final b.b.a.n.r.b_2 material;

    public NodePart(b.b.a.n.d mesh, int offset, int count, int primitive, b.b.a.n.r.b_2 material) {
        this.mesh = mesh;
        this.offset = offset;
        this.count = count;
        this.primitive = primitive;
        this.material = material;
    }
}
