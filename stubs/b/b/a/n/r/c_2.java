package b.b.a.n.r;

/** Engine stand-in: the lighting environment of renderables; the project only constructs it. */
public class c_2 {
}
