/*
 * Checks, under Robolectric with the app's own assets, that the data pack's blocks decode as the
 * scene uses them and that the low-level readers behind them hold up at the edges. The first test
 * compiles every shader pass, then loads atlas, object and model blocks by number through
 * SkyWallpaperCore. The other two drive byte-range reading and gzip text reading with hand-made
 * streams.
 */
package com.bradavex.skylivewallpaper.renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.utils.i0;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import platform.access.AssetFiles;
import platform.access.Services;

@RunWith(RobolectricTestRunner.class)
public class DataPackTest {
    /**
     * Services holds static state shared by all tests, so it is set afresh before each one.
     */
    @Before
    public void useTheAppsAssets() {
        Services.files = new AssetFiles(RuntimeEnvironment.getApplication().getAssets());
        Services.gl = new AndroidGL20();
    }

    @Test
    public void everyBlockLoadsAsTheSceneLoadsIt() {
        // The program stub's pedantic flag is static and shared, so it is set here. With it set,
        // any uniform a pass looks up that its sources don't declare throws, so b() fails loudly.
        b.b.a.n.s.f.v = true;
        for (BaseShader pass : new BaseShader[] { new TexturedShader(null, 0), new SwingingShader(null, 0),
                new WaveShader(null, 0), new WaveShader2(null, 0, 1), new NormalWaveShader(null, 0, 1),
                new PulseShader(null, 0, 2), new FlippingShader(null, 0), new RotatingShader(null, 0, 1) }) {
            // The program stub only reports itself compiled when both sources contain a main
            // function, which the next line checks.
            pass.b();
            assertTrue(pass.program.f());
        }

        // Inclusive ranges of atlas block numbers; 22, 23 and 50 fall in the gaps and are read as
        // other kinds below.
        for (int[] range : new int[][] { { 0, 17 }, { 24, 45 }, { 51, 55 }, { 58, 66 }, { 71, 73 } })
            for (int n = range[0]; n <= range[1]; n++) {
                SkyDataSource atlas = (SkyDataSource) SkyWallpaperCore.loadAtlas(n).n();
                assertEquals(4, atlas.decoder.width);
                assertEquals(4, atlas.decoder.height);
            }

        for (int n : new int[] { 22, 23 }) {
            float[][] paths = (float[][]) SkyWallpaperCore.loadObject(n);
            assertEquals(2, paths.length);
            // Flat x, y, z triples: a length of 9 holds three points, and both paths must be the
            // same length.
            assertTrue(paths[0].length % 3 == 0 && paths[0].length == paths[1].length);
        }

        b.b.a.n.r.e model = new b.b.a.n.r.e(new b.b.a.n.r.m.a_2(new i0()).a(SkyWallpaperCore.loadStream(50)),
                new NullMaterialProvider());
        for (String material : Arrays.asList("BranchesMAT", "FlowerMAT", "BackMAT", "LeavesMAT", "CloudsMAT",
                "BranchTransMAT", "LeavesTransMAT", "FlowersTransMAT", "MeteorsMAT", "StarsMAT", "RingMAT", "PlaneMAT"))
            assertNotNull(material, model.a(material));
        assertEquals(33, model.b_3.b);
    }

    @Test
    public void blocksFollowEachOtherAndAreReadExactly() throws Exception {
        // The result grows by the sizes of the blocks before the one asked for: 22 − 10 = 5 + 7,
        // the sizes of blocks 0 and 1.
        assertEquals(10, SkyWallpaperCore.totalBytes(0, new int[] { 5, 7, 9 }));
        assertEquals(22, SkyWallpaperCore.totalBytes(2, new int[] { 5, 7, 9 }));
        byte[] data = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        // Skips 3 bytes and returns the next 4.
        assertArrayEquals(new byte[] { 3, 4, 5, 6 }, SkyWallpaperCore.readFully(3, 4, new ByteArrayInputStream(data)));

        // A stream that hands over two bytes a read, as a single read of a large block may do.
        InputStream trickle = new ByteArrayInputStream(data) {
            @Override
            public synchronized int read(byte[] buffer, int offset, int length) {
                return super.read(buffer, offset, Math.min(length, 2));
            }

            @Override
            public synchronized int available() {
                // Reporting nothing available stops a reader from sizing its reads on available().
                return 0;
            }
        };
        // The 5-second limit makes a read loop that never finishes fail the test instead of
        // hanging it; five bytes take reads of 2, 2 and 1.
        assertArrayEquals(new byte[] { 3, 4, 5, 6, 7 },
                CompletableFuture.supplyAsync(() -> SkyWallpaperCore.readFully(3, 5, trickle)).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void textKeepsLineSeparatorsAndWhatWasReadBeforeABreak() throws IOException {
        String separator = System.lineSeparator();
        // Each line comes back followed by the platform separator, the last line too.
        assertEquals("a" + separator + "b" + separator, SkyWallpaperCore.readText(new GZIPInputStream(new ByteArrayInputStream(compress("a\nb")))));

        StringBuilder text = new StringBuilder();
        for (int k = 0; k < 20000; k++)
            text.append("line ").append(k).append(separator);
        byte[] compressed = compress(text.toString());
        String read = SkyWallpaperCore.readText(
                new GZIPInputStream(new ByteArrayInputStream(Arrays.copyOf(compressed, compressed.length / 2))));
        assertNotEquals("", read);
        // readText must return the lines read before the failure, a strict prefix, rather than
        // throwing or returning nothing.
        assertTrue(read.length() < text.length() && text.toString().startsWith(read));
    }

    private static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are taken only after the try
        // block.
        try (GZIPOutputStream out = new GZIPOutputStream(compressed)) {
            out.write(text.getBytes());
        }
        return compressed.toByteArray();
    }
}
