package b.b.a.n.r.k;

import b.b.a.n.r.Attribute;

/** Engine stand-in: the blending attribute of a material; d blended, e and f the GL blend functions. */
public class a_2 extends Attribute {
    public static final long h = 4;
    public boolean d = true;
    public int e;
    public int f;
    public final float opacity;

    public a_2(int sourceFunction, int destinationFunction, float opacity) {
        super(h);
        e = sourceFunction;
        f = destinationFunction;
        this.opacity = opacity;
    }
}
