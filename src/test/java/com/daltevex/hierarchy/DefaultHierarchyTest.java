/*
 * Checks the raw-typed DefaultHierarchy. Each addChild call fires one insert event to a registered
 * listener, a node that already has a parent is rejected, and the same node is accepted again once
 * it has been removed.
 */
package com.daltevex.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultHierarchyTest {

    @Test
    public void addChildFiresInsertAndRejectsDuplicates() {
        DefaultHierarchy h = new DefaultHierarchy("r");
        final List<HierarchyEvent> events = new ArrayList<HierarchyEvent>();
        h.addHierarchyListener(new HierarchyListener() {
            public void hierarchyNodeInserted(HierarchyEvent e) {
                events.add(e);
            }

            public void hierarchyNodeChanged(HierarchyEvent e) {
            }

            public void hierarchyNodeRemoved(HierarchyEvent e) {
            }

            public void hierarchyStructureChanged(HierarchyEvent e) {
            }
        });
        h.addChild("r", "a");
        h.addChild("a", "c");
        // Only "a" is a direct child of "r" and "c" hangs under "a", so the child count is 1 while
        // two insert events were fired.
        assertEquals(1, h.getChildCount("r"));
        assertEquals("a", h.getParent("c"));
        assertEquals(2, events.size());
        try {
            h.addChild("r", "c");
            fail("a leaf is added only once");
        } catch (IllegalArgumentException expected) {
        }
        // After removal "c" has no parent, so it can be appended to "r" after "a", which gives it
        // index 1.
        h.removeChild("a", "c");
        h.addChild("r", "c");
        assertEquals(1, h.getIndexOfChild("r", "c"));
    }
}
