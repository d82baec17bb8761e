/*
 * Checks that Log10Transform maps 1000 to 3, and that for each of four transforms
 * inverse(forward(2.0)) gives back 2.0 within 1e-12, with the class name as the failure message.
 */
package com.daltevex.data.matrix.transform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransformTest {

    @Test
    public void inverseUndoesForward() {
        Transform[] all = {new Log10Transform(), new Pow10Transform(), new ExpTransform(), new Log1pTransform()};
        assertEquals(3.0, all[0].forward(1000), 1e-12);
        for (Transform t : all) {
            assertEquals(t.getClass().getName(), 2.0, t.inverse(t.forward(2.0)), 1e-12);
        }
    }
}
