package b.b.a.n.r.p;

/** Engine stand-in: orders the renderables of a model batch before they are drawn. */
public interface f {
    void a(b.b.a.n.e camera, com.badlogic.gdx.utils.c_2 renderables);
}
