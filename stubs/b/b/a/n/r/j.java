package b.b.a.n.r;

/** Engine stand-in: a shader pass of the model batch. */
public interface j {
    /** Initialises the pass. */
    void b();

    /** Whether the pass can draw the renderable. */
    boolean b(i renderable);

    /** Begins the pass for a camera in a render context. */
    void a(b.b.a.n.e camera, b.b.a.n.r.p.e context);

    /** Draws one renderable. */
    void a(i renderable);

    /** Ends the pass. */
    void c();

    /** Disposes the pass. */
    void a();
}
