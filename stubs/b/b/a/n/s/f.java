package b.b.a.n.s;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.h;

import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Engine stand-in: the engine's shader program. It "compiles" by reading the uniform and attribute
 * declarations of its two sources (locations in the order declared) and keeps the uniform values
 * set; GL runs nothing here. A source without a main function fails to compile.
 */
public class f {
    /** Pedantic: when true, asking for a uniform that the sources don't declare throws. */
    public static boolean v = true;
    /** The programs made and not yet disposed. */
    public static final List<f> live = new ArrayList<>();
    private static final Pattern DECLARATION =
            Pattern.compile("\\b(uniform|attribute)\\s+(?:(?:lowp|mediump|highp)\\s+)?\\w+\\s+(\\w+)");
    private static final Pattern MAIN = Pattern.compile("\\bvoid\\s+main\\s*\\(");

    public final List<String> uniforms = new ArrayList<>();
    private final List<String> attributes = new ArrayList<>();
    /** The value last set for each uniform, by location: an Integer, a Float or a Matrix4f. */
    public final Object[] values;
    private final boolean compiled;
    private String log = "";
    private boolean bound;

    public f(String vertexSource, String fragmentSource) {
        compiled = compile("Vertex", vertexSource) & compile("Fragment", fragmentSource);
        values = new Object[uniforms.size()];
        live.add(this);
    }

    private boolean compile(String stage, String source) {
        if (!MAIN.matcher(source).find()) {
            log += stage + " shader: no main function\n";
            return false;
        }
        Matcher declaration = DECLARATION.matcher(source);
        while (declaration.find()) {
            List<String> names = declaration.group(1).equals("uniform") ? uniforms : attributes;
            if (!names.contains(declaration.group(2)))
                names.add(declaration.group(2));
        }
        return true;
    }

    public boolean f() {
        return compiled;
    }

    /** The compile log. */
    public String e() {
        return log;
    }

    /** The location of a uniform, or -1. */
    public int c(String name) {
        int location = uniforms.indexOf(name);
        if (location < 0 && v)
            throw new IllegalArgumentException("no uniform with name '" + name + "' in shader");
        return location;
    }

    /** The location of a vertex attribute, or -1. */
    public int b(String name) {
        return attributes.indexOf(name);
    }

    /** Begins: binds the program. */
    public void d() {
        bound = true;
    }

    /** Ends: unbinds it. */
    public void c() {
        bound = false;
    }

    /** Disposes the program. */
    public void a() {
        live.remove(this);
    }

    public void a(int location, Matrix4 matrix) {
        set(location, new Matrix4f(matrix.m));
    }

    public void a(int location, int value) {
        set(location, value);
    }

    public void a(int location, float value) {
        set(location, value);
    }

    private void set(int location, Object value) {
        if (!bound)
            throw new h("Set a uniform of a shader program that has not begun");
        if (location >= 0)
            values[location] = value;
    }

    /** A status line of the live programs. */
    public static String h() {
        return "Managed shaders/app: { " + live.size() + " }";
    }
}
