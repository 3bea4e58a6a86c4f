import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Assembles the placeholder data pack data/sk.png from the readable parts in this folder. Block n
 * starts at 10 + the sizes of blocks 0..n-1 and is padded with zeros to byteCounts[n], the table
 * of SkyWallpaperCore.java. The parts: N.vert and N.frag shader sources (gzipped), N.path camera
 * paths (a serialized float[][] of one row each), N.json the scene model, and atlases.txt (solid
 * colour KTX 1.1 textures).
 * Usage: java PackBuilder.java SkyWallpaperCore.java PARTS_FOLDER OUT_FILE
 */
public class PackBuilder {
    public static void main(String[] args) throws IOException {
        Matcher table = Pattern.compile("byteCounts = new int\\[\\] \\{([^}]*)}").matcher(Files.readString(Path.of(args[0])));
        if (!table.find())
            throw new IllegalStateException("No byteCounts table in " + args[0]);
        int[] counts = Arrays.stream(table.group(1).split(",")).map(String::trim).mapToInt(Integer::parseInt).toArray();

        byte[][] blocks = new byte[counts.length][];
        Path parts = Path.of(args[1]);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(parts, "[0-9]*.*")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                int n = Integer.parseInt(name.substring(0, name.indexOf('.')));
                String kind = name.substring(name.indexOf('.') + 1);
                blocks[n] = kind.equals("json") ? Files.readAllBytes(file)
                        : kind.equals("path") ? paths(Files.readAllLines(file))
                        : gzip(Files.readAllBytes(file));
            }
        }
        for (String line : Files.readAllLines(parts.resolve("atlases.txt"))) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] fields = line.trim().split("\\s+");
            for (String range : fields[0].split(",")) {
                String[] ends = range.split("-");
                for (int n = Integer.parseInt(ends[0]); n <= Integer.parseInt(ends[ends.length - 1]); n++)
                    blocks[n] = solidTexture(Integer.parseInt(fields[1], 16));
            }
        }

        try (OutputStream out = Files.newOutputStream(Path.of(args[2]))) {
            out.write(new byte[10]);
            for (int n = 0; n < counts.length; n++) {
                if (blocks[n] == null)
                    throw new IllegalStateException("No part for block " + n);
                if (blocks[n].length > counts[n])
                    throw new IllegalStateException("Block " + n + " takes " + blocks[n].length + " bytes, more than " + counts[n]);
                out.write(blocks[n]);
                out.write(new byte[counts[n] - blocks[n].length]);
            }
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    /** One row of X Y Z triples for each line that isn't a comment. */
    private static byte[] paths(List<String> lines) throws IOException {
        float[][] rows = lines.stream().filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.trim().split("\\s+")).map(PackBuilder::floats).toArray(float[][]::new);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(rows);
        }
        return bytes.toByteArray();
    }

    private static float[] floats(String[] words) {
        float[] values = new float[words.length];
        for (int k = 0; k < words.length; k++)
            values[k] = Float.parseFloat(words[k]);
        return values;
    }

    /** A 4 x 4 KTX 1.1 texture, GL_RGB with unsigned bytes, one level, every pixel rgb. */
    private static byte[] solidTexture(int rgb) {
        ByteBuffer ktx = ByteBuffer.allocate(64 + 4 + 48).order(ByteOrder.LITTLE_ENDIAN);
        ktx.put(new byte[] { (byte) 0xAB, 'K', 'T', 'X', ' ', '1', '1', (byte) 0xBB, '\r', '\n', 0x1A, '\n' });
        // endianness, type, type size, format, internal format, base format, width, height, depth,
        // array elements, faces, levels, key/value bytes
        for (int value : new int[] { 0x04030201, 0x1401, 1, 0x1907, 0x1907, 0x1907, 4, 4, 0, 0, 1, 1, 0 })
            ktx.putInt(value);
        ktx.putInt(48);
        for (int pixel = 0; pixel < 16; pixel++)
            ktx.put((byte) (rgb >> 16)).put((byte) (rgb >> 8)).put((byte) rgb);
        return ktx.array();
    }
}
