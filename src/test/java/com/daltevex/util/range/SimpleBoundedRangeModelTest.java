/*
 * Checks the change events of the bounded range model. A listener is told once per real change,
 * with the calling source, the value before the change, and whether value/extent or min/max moved.
 * A second test covers removing a weakly added listener.
 */
package com.daltevex.util.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleBoundedRangeModelTest {

    @Test
    public void aChangeTellsTheListenersOnceWithThePreviousValue() {
        MBoundedRangeModel m = new SimpleBoundedRangeModel(5, 0, 10);
        final List<MBoundedRangeEvent> events = new ArrayList<MBoundedRangeEvent>();
        m.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                events.add(e);
            }
        });
        Object source = new Object();
        m.setValue(source, 7);
        // Repeating the same value is no change, so it must not add a second event.
        m.setValue(source, 7);
        assertEquals(1, events.size());
        assertSame(source, events.get(0).getSource());
        assertEquals(5, events.get(0).getPreviousValue(), 0);
        assertEquals(MBoundedRangeEvent.What.ValueExtent, events.get(0).getWhat());

        m.setMinMax(source, 0, 20);
        assertEquals(MBoundedRangeEvent.What.MinMax, events.get(1).getWhat());
        // The min/max event carries 7, the value set just before, as its previous value.
        assertEquals(7, events.get(1).getPreviousValue(), 0);
        // Value and extent both equal the current state here, so no third event follows.
        m.setValue(source, 7, 0);
        assertEquals(2, events.size());
    }

    @Test
    public void aWeaklyAddedListenerHearsNothingOnceRemoved() {
        SimpleBoundedRangeModel m = new SimpleBoundedRangeModel(5, 0, 10);
        final List<MBoundedRangeEvent> events = new ArrayList<MBoundedRangeEvent>();
        MBoundedRangeListener listener = new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                events.add(e);
            }
        };
        // The local variable keeps the listener strongly reachable, so garbage collection can't
        // drop it before the first change is heard.
        m.addWeakBoundedRangeListener(listener);
        m.setValue(this, 7);
        // The ordinary remove call must also detach a listener that was added weakly.
        m.removeBoundedRangeListener(listener);
        m.setValue(this, 8);
        assertEquals(1, events.size());
    }
}
