package b.b.a.n.r;

/** Engine stand-in: one attribute of a material, identified by its type. */
public abstract class Attribute {
    public final long type;

    protected Attribute(long type) {
        this.type = type;
    }
}
