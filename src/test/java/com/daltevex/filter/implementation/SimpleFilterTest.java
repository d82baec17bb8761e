/*
 * Checks a filter in which each element can be held by several lock objects. An element stays
 * filtered while any lock holds it, and listeners hear of it only when its filtered state actually
 * flips, including when a lock is cleared or the filter is disabled.
 */
package com.daltevex.filter.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleFilterTest {

    /**
     * JUnit creates a fresh instance for each test, so each test starts with an empty event list.
     */
    private final List<FilterEvent<String>> events = new ArrayList<>();
    private final FilterListener<String> listener = new FilterListener<String>() {
        public void filterChanged(FilterEvent<String> event) {
            events.add(event);
        }
    };

    @Test
    public void elementStaysFilteredUntilEveryLockReleasesIt() {
        SimpleFilter<String> f = new SimpleFilter<>();
        f.addFilterListener(listener);
        Object lockA = "A", lockB = "B";

        f.setFiltered("e", true, lockA);
        assertTrue(f.isFiltered("e"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).isAffected("e"));

        f.setFiltered("e", true, lockB);
        f.setFiltered("e", false, lockA);
        assertTrue(f.isFiltered("e"));
        assertTrue(f.isOnlyFiltered("e", lockB));
        // Adding lock B and then releasing lock A changes nothing visible, so no second event
        // arrives.
        assertEquals(1, events.size());

        f.setFiltered("e", false, lockB);
        assertFalse(f.isFiltered("e"));
        assertEquals(2, events.size());
    }

    @Test
    public void clearByLockAndDisableReportOnlyReleasedElements() {
        SimpleFilter<String> f = new SimpleFilter<>();
        f.setFiltered("x", true, "A");
        f.setFiltered("y", true, "A");
        f.setFiltered("y", true, "B");
        // The field keeps the weakly added listener reachable for the whole test.
        f.addWeakFilterListener(listener);

        f.clearFilter("A");
        assertEquals(1, events.size());
        assertTrue(events.get(0).isAffected("x"));
        // y is still held by lock B, so clearing A releases and reports only x.
        assertFalse(events.get(0).isAffected("y"));

        f.setEnabled(false);
        assertFalse(f.isActive());
        f.setFiltered("z", true, "A");
        assertFalse(f.isFiltered("z"));
        // While the filter is disabled nothing counts as filtered, and these two steps together
        // add exactly one event.
        assertEquals(2, events.size());

        f.removeFilterListener(listener);
        f.setEnabled(true);
        f.setFiltered("z", true, "A");
        assertEquals(2, events.size());
    }
}
