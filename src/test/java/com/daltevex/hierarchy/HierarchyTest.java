/*
 * Exercises the generic hierarchy classes on a small tree R with children A and B and grandchild
 * C. The tests cover traversal orders, edit events with their indices and adjusting flag, and weak
 * listeners. They also cover the views built on a hierarchy: SelectableHierarchy, ProxyHierarchy,
 * FlatHierarchy, SubHierarchy and SynchronizedHierarchy. Each test builds a fresh tree with
 * tree(), so edits made in one test cannot leak into another. The Recorder listener turns every
 * event into a short string, so a whole sequence of events can be compared with one assertion.
 */
package com.daltevex.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class HierarchyTest {

    /**
     * A is added before B, so A sits at index 0 under R and B at index 1.
     */
    private static SimpleHierarchy<String> tree() {
        SimpleHierarchy<String> h = new SimpleHierarchy<>("R");
        h.addChild("R", "A");
        h.addChild("A", "C");
        h.addChild("R", "B");
        return h;
    }

    private static List<String> list(Iterable<String> it) {
        List<String> l = new ArrayList<>();
        for (String s : it) {
            l.add(s);
        }
        return l;
    }

    static class Recorder implements HierarchyListener<String> {
        final List<String> events = new ArrayList<>();

        public void hierarchyNodeInserted(HierarchyEvent<String> e) {
            // An insert is encoded as "+", the child, its index and "~" when the event is marked
            // adjusting; for example, "+X0~" means X was inserted at index 0 with the adjusting
            // flag set.
            events.add("+" + e.getChild() + e.getIndex() + (e.isAdjusting() ? "~" : ""));
        }

        public void hierarchyNodeChanged(HierarchyEvent<String> e) {
            events.add("*" + e.getChild());
        }

        public void hierarchyNodeRemoved(HierarchyEvent<String> e) {
            events.add("-" + e.getChild() + e.getIndex() + (e.isAdjusting() ? "~" : ""));
        }

        public void hierarchyStructureChanged(HierarchyEvent<String> e) {
            events.add("!");
        }
    }

    @Test
    public void traversalsAndPaths() {
        SimpleHierarchy<String> h = tree();
        // Preorder visits a node before its subtrees and breadth-first goes level by level. The
        // depth-first iterator here yields children before their parent, ending at R.
        assertEquals(List.of("R", "A", "C", "B"), list(h.preorderEnumeration()));
        assertEquals(List.of("R", "A", "B", "C"), list(h.breadthFirstIterator()));
        assertEquals(List.of("C", "A", "B", "R"), list(h.depthFirstIterator()));
        // The path runs from the root down to the node, both ends included.
        assertEquals(List.of("R", "A", "C"), h.getPath("C"));
        assertEquals("B", h.getChildAfter("R", "A"));
        assertTrue(h.isAncestor("R", "C"));
    }

    @Test
    public void editsReportIndexAndAdjusting() {
        SimpleHierarchy<String> h = tree();
        Recorder r = new Recorder();
        h.addHierarchyListener(r);
        // The expected events trace as follows. setChildren inserts X then Y, and only the last
        // insert of the batch is not adjusting. moveChild removes Y from index 1 of B as adjusting
        // and inserts it into R at 0. Removing X then reports its index 0 under B.
        h.setChildren("B", List.of("X", "Y"));
        h.moveChild("B", "R", 0, "Y");
        h.removeChildren(List.of("X"));
        assertEquals(List.of("+X0~", "+Y1", "-Y1~", "+Y0", "-X0"), r.events);
        // Y was moved to index 0 of R, so R's children become Y, A, B.
        assertEquals(List.of("Y", "A", "B"), h.getChildList("R"));
        try {
            // A still has C as a child, so removing A must fail with IllegalArgumentException.
            h.removeChild("R", "A");
            throw new AssertionError("a node with children was removed");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void weakListenerDoesNotKeepTheListenerAlive() throws InterruptedException {
        SimpleHierarchy<String> h = tree();
        Recorder r = new Recorder();
        // The listener is held weakly, so registering it does not keep r reachable.
        h.addWeakHierarchyListener(r);
        h.addChild("B", "D");
        assertEquals(List.of("+D0"), r.events);

        WeakReference<Recorder> ref = new WeakReference<>(r);
        r = null;
        // System.gc is only a request, so the loop retries up to 20 times with a short sleep until
        // the referent is cleared.
        for (int i = 0; i < 20 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
        // This edit fires an event after the weak reference has been cleared; getListeners then
        // returns null, so no listener remains registered.
        h.addChild("B", "E");
        assertNull(h.getListeners());
    }

    @Test
    public void cascadingSelectionFollowsChildren() {
        SimpleHierarchy<String> h = tree();
        // The true flag makes the selection cascade; the assertion shows C starts out selected.
        SelectableHierarchy<String> sel = new SelectableHierarchy<>(h, true);
        assertTrue(sel.isSelected("C"));

        // Removing B and then C leaves A and R without children. The assertions show that neither
        // A nor R stays selected, and that adding C back under A selects both again.
        sel.removeChild("R", "B");
        sel.removeChild("A", "C");
        assertFalse(sel.isSelected("A"));
        assertFalse(sel.isSelected("R"));

        sel.addChild("A", "C");
        assertTrue(sel.isSelected("A"));
        assertTrue(sel.isSelected("R"));
    }

    @Test
    public void viewsFilterFlattenAndReRoot() {
        SimpleHierarchy<String> h = tree();
        ProxyHierarchy<String> proxy = new ProxyHierarchy<>(h, new Condition<String>() {
            public boolean accept(String node) {
                return node.equals("C");
            }
        });
        // A is kept although it fails the condition, because its child C passes; B has no passing
        // node in its subtree and is dropped.
        assertEquals(List.of("A"), proxy.getChildList("R"));

        SelectableHierarchy<String> sel = new SelectableHierarchy<>(h);
        FlatHierarchy<String> flat = new FlatHierarchy<>(sel, new Condition<String>() {
            public boolean accept(String node) {
                return !node.equals("R");
            }
        });
        sel.setSelected("C", true);
        sel.setSelected("A", true);
        // The flat view lists the selected nodes that pass the condition directly under the root.
        // C was selected before A, yet the list reads A, C, which follows tree order rather than
        // selection order.
        assertEquals(List.of("A", "C"), flat.getChildList("R"));

        SubHierarchy<String> sub = new SubHierarchy<>(h, "A");
        // The sub-hierarchy is rooted at A, so paths start at A and a node outside A's subtree,
        // such as B, has no path.
        assertEquals(List.of("A", "C"), sub.getPath("C"));
        assertNull(sub.getPath("B"));
    }

    @Test
    public void synchronizedHierarchyForwardsEdits() {
        SimpleHierarchy<String> h = tree();
        SynchronizedHierarchy<String> sync = new SynchronizedHierarchy<>(h, new Condition<String>() {
            public boolean accept(String node) {
                return true;
            }
        });
        Recorder r = new Recorder();
        sync.addHierarchyListener(r);
        // Edits made through the synchronized view reach the underlying tree. The listener sees
        // the same batch pattern as for setChildren: the first insert is adjusting and the last is
        // not.
        sync.addChildren("B", List.of("X", "Y"));
        assertEquals(List.of("X", "Y"), h.getChildList("B"));
        assertEquals(List.of("+X0~", "+Y1"), r.events);
    }

    @Test
    public void movesAppendAndExistingLeavesAreNotAddedTwice() {
        SimpleHierarchy<String> h = tree();
        // Moving C to index 2 of R, which equals R's child count after C leaves A, appends it
        // after A and B.
        h.moveChild("A", "R", 2, "C");
        assertEquals(List.of("A", "B", "C"), h.getChildList("R"));
        // B already has parent R, so adding it under A throws and leaves B where it was.
        assertThrows(IllegalArgumentException.class, () -> h.addChild("A", "B"));
        assertEquals("R", h.getParent("B"));
    }

    @Test
    public void filteredViewsFollowNodeChanges() {
        SimpleHierarchy<String> h = tree();
        // The condition reads a mutable set. The test changes the set, fires
        // notifyHierarchyNodeChanged for that node on the underlying tree, and then checks that
        // the proxy's children follow.
        Set<String> shown = new HashSet<>(List.of("C"));
        Condition<String> condition = new Condition<String>() {
            public boolean accept(String node) {
                return shown.contains(node);
            }
        };
        ProxyHierarchy<String> proxy = new ProxyHierarchy<>(h, condition);
        assertEquals(List.of("A"), proxy.getChildList("R"));
        shown.add("B");
        h.notifyHierarchyNodeChanged("B", "R", 1, false);
        // B now passes, so R shows both A and B.
        assertEquals(List.of("A", "B"), proxy.getChildList("R"));
        shown.remove("C");
        h.notifyHierarchyNodeChanged("C", "A", 0, false);
        // With C out of the set, A has no passing descendant and fails itself, so only B remains.
        assertEquals(List.of("B"), proxy.getChildList("R"));

        // Only the root is selected, and it fails the condition.
        assertFalse(new FlatHierarchy<>(new SelectableHierarchy<>(h), condition).hasChild("R"));
    }
}
