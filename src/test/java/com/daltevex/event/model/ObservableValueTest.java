/*
 * Checks that an observable value tells its listeners of a change only when a different object is
 * set. It also checks that the value iterates as a collection of at most one element.
 */
package com.daltevex.event.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.event.Event;
import com.daltevex.event.Listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ObservableValueTest {

    @Test
    public void firesOnlyForANewReference() {
        final List<Event> events = new ArrayList<Event>();
        Listener l = new Listener() {
            public void onEvent(Event event) {
                events.add(event);
            }
        };
        ObservableValue v = new ObservableValue();
        v.addListener(l);
        String a = "a";
        v.setValue(a);
        // Setting the same object again fires no event, so the count stays at one.
        v.setValue(a);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ValueChangeEvent);
        v.setValue("b");
        assertEquals(2, events.size());
        assertEquals("b", v.getValue());
    }

    @Test
    public void iteratorYieldsTheValueOnce() {
        ObservableValue v = new ObservableValue();
        // An unset value gives an empty iterator.
        assertFalse(v.iterator().hasNext());
        v.setValue("a");
        Iterator it = v.iterator();
        assertTrue(it.hasNext());
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
    }
}
