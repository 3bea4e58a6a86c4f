package b.b.a;

/** Engine stand-in: the device's native orientation. */
public enum g {
    Portrait, Landscape
}
