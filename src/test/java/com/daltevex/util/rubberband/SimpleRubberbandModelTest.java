/*
 * Exercises both rubberband model versions. The first fires one event per actual change and counts
 * as valid only once enabled. The second reports enabled-and-valid only when it is enabled and
 * holds a band.
 */
package com.daltevex.util.rubberband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleRubberbandModelTest {

    @Test
    public void validOnlyWhenEnabledAndSet() {
        final List<Object> events = new ArrayList<Object>();
        com.daltevex.util.rubberband.v1.RubberbandModel v1 = new com.daltevex.util.rubberband.v1.SimpleRubberbandModel();
        v1.addRubberbandListener(new com.daltevex.util.rubberband.v1.RubberbandListener() {
            public void rubberbandChanged(com.daltevex.util.rubberband.v1.RubberbandEvent event) {
                events.add(event.getModel());
            }
        });
        v1.setRubberband(this, 10, 40, 0);
        // Same band again, so no new event.
        v1.setRubberband(this, 10, 40, 0);
        assertEquals(1, events.size());
        assertFalse(v1.isValid());
        v1.setEnabled(this, true);
        assertTrue(v1.isValid());
        // Enabling is itself a change and fires the second event.
        assertEquals(2, events.size());

        com.daltevex.util.rubberband.v2.RubberbandModel v2 = new com.daltevex.util.rubberband.v2.SimpleRubberbandModel();
        v2.setEnabled(this, true);
        // Being enabled is not enough while no band has been set.
        assertFalse(v2.isEnabledAndValid());
        v2.setRubberband(this, 10, 40, 0);
        assertTrue(v2.isEnabledAndValid());
        // The band from 10 to 40 spans 30.
        assertEquals(30, v2.getEndPosition() - v2.getStartPosition());
    }
}
