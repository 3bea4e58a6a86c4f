package engine.base.app;

/** Engine stand-in: the lifecycle that the engine's application drives in its listener. */
public interface AppListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
