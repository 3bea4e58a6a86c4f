package platform.access;

import android.content.res.AssetManager;

/** Engine stand-in: the engine's file access, resolving paths among the app's assets. */
public class AssetFiles {
    private final AssetManager assets;

    public AssetFiles(AssetManager assets) {
        this.assets = assets;
    }

    public AssetFile resolve(String path) {
        return new AssetFile(assets, path);
    }
}
