package b.b.a.n.r.p;

import java.util.Arrays;

/** Engine stand-in: hands out texture units, keeping a texture on the unit it already has. */
public class TextureBinder {
    private final b.b.a.n.k[] units = new b.b.a.n.k[8];
    private int next;

    /** The unit that holds the texture, binding it to the next unit when none does. */
    public int a(b.b.a.n.k texture) {
        for (int unit = 0; unit < units.length; unit++)
            if (units[unit] == texture)
                return unit;
        int unit = next;
        units[unit] = texture;
        next = (next + 1) % units.length;
        return unit;
    }

    void reset() {
        Arrays.fill(units, null);
        next = 0;
    }
}
