package platform.access;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.i;
import com.badlogic.gdx.backends.android.q;

import engine.base.app.HostApp;

/** Engine stand-in: the engine's globals, pointing at the parts of the application that runs now. */
public class Services {
    public static HostApp application;
    public static i graphics;
    public static q input;
    public static AssetFiles files;
    public static AndroidGL20 gl;

    public static void set(HostApp app, i appGraphics, q appInput, AssetFiles appFiles, AndroidGL20 appGl) {
        application = app;
        graphics = appGraphics;
        input = appInput;
        files = appFiles;
        gl = appGl;
    }
}
