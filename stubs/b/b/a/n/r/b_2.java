package b.b.a.n.r;

/** Engine stand-in: a material, the named attribute set of a model. */
public class b_2 extends d {
    public final String id;

    public b_2(String id) {
        this.id = id;
    }

    /** A copy holding the same attributes. */
    public b_2(b_2 material) {
        this(material.id);
        attributes.addAll(material.attributes);
    }

    public void clear() {
        attributes.clear();
    }
}
