package b.b.a.n.r.n;

import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine stand-in: a node of a model. a id, e translation, f rotation, g scale, i the global
 * transform that they make.
 */
public class c_2 {
    public final String a;
    public final com.badlogic.gdx.math.i e = new com.badlogic.gdx.math.i();
    public final com.badlogic.gdx.math.f f = new com.badlogic.gdx.math.f();
    public final com.badlogic.gdx.math.i g = new com.badlogic.gdx.math.i(1, 1, 1);
    public final Matrix4 i = new Matrix4();
    public final List<NodePart> parts = new ArrayList<>();

    public c_2(String id) {
        a = id;
    }

    /** Sets the global transform from translation, rotation and scale. */
    public void calculateTransform() {
        i.m.translationRotateScale(e.a, e.b_3, e.c, f.a, f.b_3, f.c, f.d, g.a, g.b_3, g.c);
    }
}
