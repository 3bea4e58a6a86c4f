package b.b.a.n;

/** Engine stand-in: the vertex attributes of a mesh. */
public class q {
    private final VertexAttribute[] attributes;

    public q(VertexAttribute... attributes) {
        this.attributes = attributes;
    }

    public int size() {
        return attributes.length;
    }

    public VertexAttribute a(int index) {
        return attributes[index];
    }
}
