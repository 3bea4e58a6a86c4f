package b.b.a.n;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: the engine's texture, made from its data. GL draws nothing here. */
public class k {
    private static final List<k> live = new ArrayList<>();
    private final TextureData data;
    private i minFilter, magFilter;
    private j uWrap, vWrap;

    public k(TextureData data) {
        this.data = data;
        data.upload();
        live.add(this);
    }

    /** Disposes the texture. */
    public void a() {
        live.remove(this);
    }

    public void a(i minFilter, i magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void a(j uWrap, j vWrap) {
        this.uWrap = uWrap;
        this.vWrap = vWrap;
    }

    public TextureData n() {
        return data;
    }

    /** A status line of the live textures. */
    public static String p() {
        return "Managed textures/app: { " + live.size() + " }";
    }
}
