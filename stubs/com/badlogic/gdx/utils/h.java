package com.badlogic.gdx.utils;

/** Engine stand-in: the engine's runtime exception. */
public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }

    public h(String message, Throwable cause) {
        super(message, cause);
    }
}
