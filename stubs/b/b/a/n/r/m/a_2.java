package b.b.a.n.r.m;

import com.badlogic.gdx.utils.i0;

import java.io.InputStream;

/** Engine stand-in: the engine's model loader, reading model files through the model-file reader. */
public class a_2 {
    private final i0 reader;

    public a_2(i0 reader) {
        this.reader = reader;
    }

    public b.b.a.n.r.n.g.b_2 a(InputStream in) {
        return new b.b.a.n.r.n.g.b_2(reader.a(in));
    }
}
