package b.b.a.n;

/** Engine stand-in: one vertex attribute of a mesh; f is its alias, the shader's attribute name. */
public class VertexAttribute {
    public final String f;

    public VertexAttribute(String alias) {
        f = alias;
    }
}
