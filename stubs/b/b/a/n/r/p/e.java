package b.b.a.n.r.p;

/** Engine stand-in: the GL state of a model batch's passes; GL itself draws nothing here. */
public class e {
    public final TextureBinder a_3 = new TextureBinder();
    private int depthFunction;
    private int cullFace;
    private boolean depthMask;
    private boolean blending;
    private int blendSource;
    private int blendDestination;

    /** Starts a batch with no texture bound. */
    public void begin() {
        a_3.reset();
    }

    public void b(int depthFunction) {
        this.depthFunction = depthFunction;
    }

    public void a(int cullFace) {
        this.cullFace = cullFace;
    }

    public void a(boolean depthMask) {
        this.depthMask = depthMask;
    }

    public void a(boolean blending, int source, int destination) {
        this.blending = blending;
        blendSource = source;
        blendDestination = destination;
    }
}
