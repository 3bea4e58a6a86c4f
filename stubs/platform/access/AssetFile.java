package platform.access;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Engine stand-in: the engine's handle to one asset of the app. */
public class AssetFile {
    private final AssetManager assets;
    private final String path;

    AssetFile(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    /** A new stream over the whole asset. */
    public InputStream read() throws IOException {
        return assets.open(path);
    }
}
