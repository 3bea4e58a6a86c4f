package b.b.a.n;

/** Engine stand-in: texture wrap modes. */
public enum j {
    Repeat, MirroredRepeat, ClampToEdge
}
