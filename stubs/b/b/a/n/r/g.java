package b.b.a.n.r;

/**
 * Engine stand-in: the model batch. Between a(camera) and c() it collects the renderables of the
 * instances queued; c() sorts them with the sorter, then runs each pass: begin when the pass
 * changes, render each renderable, end the last.
 */
public class g {
    private final b.b.a.n.r.p.e context;
    private final b.b.a.n.r.p.f sorter;
    private final com.badlogic.gdx.utils.c_2<i> renderables = new com.badlogic.gdx.utils.c_2<>();
    private b.b.a.n.e camera;

    /** shaderProvider is not used: every instance is queued with its pass. */
    public g(b.b.a.n.r.p.e context, Object shaderProvider, b.b.a.n.r.p.f sorter) {
        this.context = context != null ? context : new b.b.a.n.r.p.e();
        this.sorter = sorter;
    }

    /** Begins a batch for camera. */
    public void a(b.b.a.n.e camera) {
        this.camera = camera;
        renderables.clear();
    }

    /** Queues the instance's renderables, drawn by shader. */
    public void a(h instance, j shader) {
        instance.renderables(renderables, shader);
    }

    /** Ends the batch: sorts and draws what was queued. */
    public void c() {
        sorter.a(camera, renderables);
        context.begin();
        j current = null;
        for (int k = 0; k < renderables.b; k++) {
            i renderable = renderables.b(k);
            if (current != renderable.i) {
                if (current != null)
                    current.c();
                current = renderable.i;
                current.a(camera, context);
            }
            current.a(renderable);
        }
        if (current != null)
            current.c();
        renderables.clear();
    }

    /** Disposes the batch. */
    public void a() {
        renderables.clear();
    }
}
