package com.badlogic.gdx.backends.android;

/** Engine stand-in: the application's configuration: h accelerometer, i compass, q gyroscope. */
public class b_2 {
    public boolean h = true;
    public boolean i = true;
    public boolean q = false;
}
