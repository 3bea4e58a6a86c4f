package com.badlogic.gdx.math;

/** Engine stand-in: a math value that the project only constructs. */
public class d {
}
