package b.b.a.n;

/** Engine stand-in: the data of a texture, uploaded to GL when the texture is made. */
public interface TextureData {
    void upload();
}
