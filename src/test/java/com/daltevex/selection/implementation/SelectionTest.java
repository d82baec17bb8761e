/*
 * Exercises the selection implementations through their listeners: a shared recording listener
 * collects every SelectionEvent, and each test drives a selection and then checks how many events
 * arrived and which elements they name. SimpleSelection must report only the elements that changed
 * and stay quiet when the selection is unchanged. SimpleSingleSelection must clear itself and
 * ignore new selections while it is disabled.
 */
package com.daltevex.selection.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SelectionTest {

    /**
     * JUnit 4 creates a new instance for each test method, so this list and the listener below
     * start fresh in every test.
     */
    private final List<SelectionEvent<String>> events = new ArrayList<>();
    private final SelectionListener<String> listener = new SelectionListener<String>() {
        public void selectionChanged(SelectionEvent<String> event) {
            events.add(event);
        }
    };

    /**
     * Gathers the affected elements into a HashSet so the assertions compare them without regard
     * to order.
     */
    private static Set<String> affected(SelectionEvent<String> e) {
        Set<String> s = new HashSet<>();
        for (String a : e.getAffected()) {
            s.add(a);
        }
        return s;
    }

    @Test
    public void replacingTheSelectionReportsTheDifference() {
        SimpleSelection<String> sel = new SimpleSelection<>();
        sel.addSelectionListener(listener);
        sel.setSelectedElements("a", "b");
        sel.setSelectedElements("b", "c");
        assertEquals(2, events.size());
        // Replacing {a, b} with {b, c} reports a and c, the elements that left or joined, but not
        // b, which stays selected.
        assertEquals(new HashSet<>(List.of("a", "c")), affected(events.get(1)));
        assertEquals("b,c", sel.toString());

        // Setting the same elements again changes nothing, so no third event arrives.
        sel.setSelectedElements("b", "c");
        assertEquals(2, events.size());
    }

    @Test
    public void disablingClearsAndBlocksTheSelection() {
        SimpleSingleSelection<String> sel = new SimpleSingleSelection<>("a");
        final List<String> previous = new ArrayList<>();
        sel.addSingleSelectionListener(new SingleSelectionListener<String>() {
            public void selectionChanged(SingleSelectionEvent<String> event) {
                previous.add(event.getPreviousSelection());
            }
        });
        sel.addWeakSelectionListener(listener);

        // Disabling clears the initial "a"; the single-selection listener sees that clearing once,
        // with "a" as the previous selection.
        sel.setEnabled(false);
        assertNull(sel.getSelected());
        assertFalse(sel.isEnabled());
        // While disabled the call is ignored: the selection stays null and no further event is
        // added.
        sel.setSelected("b");
        assertNull(sel.getSelected());
        assertEquals(List.of("a"), previous);
        // the clearing and the change of the enabled state
        assertEquals(2, events.size());

        // Removing through removeSelectionListener also ends the weak registration, so re-enabling
        // and selecting "b" leave the count at 2.
        sel.removeSelectionListener(listener);
        sel.setEnabled(true);
        sel.setSelected("b");
        assertTrue(sel.isSelected("b"));
        assertEquals(2, events.size());
    }

    @Test
    public void aRepeatedNewElementIsReportedOnce() {
        SimpleSelection<String> sel = new SimpleSelection<>();
        sel.addSelectionListener(listener);
        // A duplicate among the new elements yields a single event naming "a"; the List overload
        // then adds only "b", because "a" is already selected.
        sel.setSelectedElements("a", "a");
        sel.setSelectedElements(List.of("a", "b", "b"));
        assertEquals(2, events.size());
        assertEquals(Set.of("a"), affected(events.get(0)));
        assertEquals(Set.of("b"), affected(events.get(1)));
    }
}
