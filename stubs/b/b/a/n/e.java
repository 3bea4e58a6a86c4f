package b.b.a.n;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.i;

/**
 * Engine stand-in: the engine's perspective camera. a position, b direction, c up, f the combined
 * projection and view, h and i the near and far planes, j and k the viewport's width and height.
 */
public class e {
    public final i a = new i();
    public final i b = new i(0, 0, -1);
    public final i c = new i(0, 1, 0);
    public final Matrix4 f = new Matrix4();
    public float h = 1;
    public float i = 100;
    public float j;
    public float k;
    private final float fieldOfView;
    private final i tmp = new i();

    public e(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        j = viewportWidth;
        k = viewportHeight;
        a();
    }

    /** Turns the camera to look at target, keeping up at a right angle to the direction. */
    public void a(i target) {
        tmp.f(target).g(a).a();
        if (tmp.e(new i()) == 0)
            return;
        b.f(tmp);
        tmp.f(b).b(c);
        c.f(tmp).b(b).a();
    }

    /** Rotates the camera around point, about axis, by degrees. */
    public void a(i point, i axis, float degrees) {
        tmp.f(point).g(a);
        a.a(tmp.a, tmp.b_3, tmp.c);
        b.a(axis, degrees);
        c.a(axis, degrees);
        tmp.a(axis, degrees);
        a.a(-tmp.a, -tmp.b_3, -tmp.c);
    }

    /** Recomputes the combined matrix f. */
    public void a() {
        f.m.setPerspective((float) Math.toRadians(fieldOfView), j / k, h, i)
                .lookAt(a.a, a.b_3, a.c, a.a + b.a, a.b_3 + b.b_3, a.c + b.c, c.a, c.b_3, c.c);
    }
}
