package engine.base.app;

/** Engine stand-in: a running application of the engine (the live wallpaper's or the dream's). */
public interface HostApp {
}
