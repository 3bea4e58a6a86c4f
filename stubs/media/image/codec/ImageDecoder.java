package media.image.codec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the image codec: reads a KTX 1.1 texture from a stream: its size, GL type and
 * formats, and the data of each mipmap level.
 */
public class ImageDecoder {
    private static final byte[] IDENTIFIER =
            { (byte) 0xAB, 'K', 'T', 'X', ' ', '1', '1', (byte) 0xBB, '\r', '\n', 0x1A, '\n' };
    /** GL type, format and internal format; a compressed texture has type and format 0. */
    public int glType;
    public int glFormat;
    public int glInternalFormat;
    public int width;
    public int height;
    /** The data of each mipmap level, the largest first. */
    public ByteBuffer[] levels;

    public void load(InputStream in) throws IOException {
        ByteBuffer data = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        byte[] identifier = new byte[IDENTIFIER.length];
        data.get(identifier);
        if (!Arrays.equals(identifier, IDENTIFIER))
            throw new IOException("Not a KTX 1.1 texture");
        if (data.getInt() != 0x04030201)
            data.order(ByteOrder.BIG_ENDIAN);
        glType = data.getInt();
        data.getInt(); // type size
        glFormat = data.getInt();
        glInternalFormat = data.getInt();
        data.getInt(); // base internal format
        width = data.getInt();
        height = data.getInt();
        data.getInt(); // depth, array elements and faces: a plain 2D texture is read
        data.getInt();
        data.getInt();
        levels = new ByteBuffer[Math.max(1, data.getInt())];
        int keyValueBytes = data.getInt();
        data.position(data.position() + keyValueBytes);
        for (int level = 0; level < levels.length; level++) {
            int imageSize = data.getInt();
            levels[level] = data.slice().limit(imageSize);
            data.position(data.position() + (imageSize + 3) / 4 * 4);
        }
    }

    /** Frees the decoded data. */
    public void dispose() {
        levels = null;
    }
}
