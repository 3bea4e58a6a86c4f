package b.b.a.n.r.k;

import b.b.a.n.r.Attribute;

/** Engine stand-in: a texture attribute of a material; types j diffuse and m normal. */
public class g extends Attribute {
    public static final long j = 1;
    public static final long m = 2;
    /** The texture. */
    public final b.b.a.n.k d;

    public g(long type, b.b.a.n.k texture) {
        super(type);
        d = texture;
    }
}
