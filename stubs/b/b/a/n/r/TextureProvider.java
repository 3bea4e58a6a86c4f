package b.b.a.n.r;

/** Engine stand-in: what a model asks for the textures its materials name; null means none. */
public interface TextureProvider {
    b.b.a.n.k getMaterial();
}
