/*
 * Checks that Ray normalises its direction and that equality and hash code depend on origin,
 * direction and the exact class.
 */
package com.badlogic.gdx.math.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.i;

import org.junit.Test;

public class RayTest {
    @Test
    public void directionIsNormalisedAndRaysAreEqualOnlyWithBothVectorsAndTheExactClass() {
        Ray ray = new Ray(new i(1, 2, 3), new i(0, 3, 4));
        // (0, 3, 4) divided by its length 5 gives (0, 0.6, 0.8).
        assertEquals(new i(0, 0.6f, 0.8f), ray.direction);

        Ray same = new Ray(new i(1, 2, 3), new i(0, 6, 8));
        assertEquals(ray, same);
        assertEquals(ray.hashCode(), same.hashCode());
        assertNotEquals(ray, new Ray(new i(1, 2, 4), new i(0, 3, 4)));
        assertNotEquals(ray, new Ray(new i(1, 2, 3), new i(3, 0, 4)));
        // The empty anonymous subclass has equal fields, so only the exact-class check in equals
        // makes it unequal.
        assertNotEquals(ray, new Ray(new i(1, 2, 3), new i(0, 3, 4)) { });
    }
}
