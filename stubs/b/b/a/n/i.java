package b.b.a.n;

/** Engine stand-in: texture filters. */
public enum i {
    MipMap, Linear
}
