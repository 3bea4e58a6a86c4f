package com.badlogic.gdx.math.l;

import com.badlogic.gdx.math.i;

import java.io.Serializable;

/**
 * Value type holding two i fields. equals and hashCode both use a and b_3, so they stay consistent
 * with each other.
 */
public class a_2 implements Serializable {

    public final i a;
    public final i b_3;

    /**
     * Constructor, sets the starting origin of the ray and the direction.
     *
     * @param origin    The starting point.
     * @param direction The direction.
     */
    public a_2(i origin, i direction) {
        this.a = new i();
        this.b_3 = new i();
        this.a.f(origin);
        this.b_3.f(direction);
        this.b_3.a();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Requires the exact class, so a subclass instance never equals an a_2.
        if (o == null || o.getClass() != a_2.class)
            return false;
        a_2 r = (a_2) o;
        return b_3.equals(r.b_3) && a.equals(r.a);
    }

    @Override
    public String toString() {
        return "ray [" + a + ":" + b_3 + "]";
    }

    @Override
    public int hashCode() {
        // result = 73 * (73 * 1 + b_3.hashCode()) + a.hashCode().
        final int prime = 73;
        int result = 1;
        result = prime * result + b_3.hashCode();
        result = prime * result + a.hashCode();
        return result;
    }
}
