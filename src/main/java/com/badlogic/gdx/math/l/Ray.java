package com.badlogic.gdx.math.l;

import com.badlogic.gdx.math.i;

import java.io.Serializable;

/**
 * Value type holding two i fields. equals and hashCode use origin and direction, so they stay consistent
 * with each other.
 */
public class Ray implements Serializable {

    public final i origin;
    public final i direction;

    /**
     * Constructor, sets the starting origin of the ray and the direction.
     *
     * @param origin    The starting point.
     * @param direction The direction.
     */
    public Ray(i origin, i direction) {
        this.origin = new i();
        this.direction = new i();
        this.origin.f(origin);
        this.direction.f(direction);
        this.direction.a();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Requires the exact class, so a subclass instance never equals a Ray.
        if (o == null || o.getClass() != Ray.class)
            return false;
        Ray r = (Ray) o;
        return direction.equals(r.direction) && origin.equals(r.origin);
    }

    @Override
    public String toString() {
        return "ray [" + origin + ":" + direction + "]";
    }

    @Override
    public int hashCode() {
        // result = 73 * (73 * 1 + direction.hashCode()) + origin.hashCode().
        final int prime = 73;
        int result = 1;
        result = prime * result + direction.hashCode();
        result = prime * result + origin.hashCode();
        return result;
    }
}
