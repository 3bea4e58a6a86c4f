package b.b.a.n.r;

import com.badlogic.gdx.math.Matrix4;

/**
 * Engine stand-in: one thing to draw. a world transform, b mesh, c offset and d count of its
 * indices, e primitive, f material, g environment, i the shader that draws it.
 */
public class i {
    public final Matrix4 a = new Matrix4();
    public b.b.a.n.d b;
    public int c;
    public int d;
    public int e;
    public b_2 f;
    public c_2 g;
    public j i;
}
