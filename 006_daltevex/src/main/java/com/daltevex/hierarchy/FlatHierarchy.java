/*
 * Presents a two-level view of a SelectableHierarchy in which the wrapped hierarchy's root is the
 * only parent and its children are the nodes that are both selected and accepted by the condition,
 * kept in pre-order in the nodes list. A listener on the wrapped hierarchy rebuilds that list
 * after every insert, change, removal or structure change and then fires only a structure-changed
 * event, so listeners of this view never receive finer-grained events. getParent returns the
 * wrapped root for any argument.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All nodes at level 1
 *
 */
public class FlatHierarchy<T> extends AbstractHierarchy<T> {

    private final SelectableHierarchy<T> hierarchy;
    /**
     * Shared by every query method and by the rebuild; the rebuild clears and refills the same
     * list object.
     */
    private final List<T> nodes;

    public FlatHierarchy(final SelectableHierarchy<T> hierarchy, final Condition<T> condition) {
        this.hierarchy = hierarchy;
        nodes = new ArrayList<T>();
        // The listener captures the constructor's hierarchy and condition, so the rebuild always
        // uses the same pair given here.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {

            public void hierarchyNodeInserted(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyNodeChanged(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyStructureChanged(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }
        });
        // Before this first fill the list is empty, so the view shows no children until the
        // constructor finishes.
        updateNodes(hierarchy, condition);
    }

    /**
     * Rescans the whole wrapped hierarchy on each event, so one small edit costs a full traversal;
     * isSelected is checked first, so the condition is only asked about selected nodes.
     */
    private void updateNodes(final SelectableHierarchy<T> favorites, final Condition<T> condition) {
        nodes.clear();
        for (T node : favorites.preorderEnumeration()) {
            if (favorites.isSelected(node)) {
                if (condition.accept(node)) {
                    nodes.add(node);
                }
            }
        }
        notifyHierarchyStructureChanged();
    }

    public T getRoot() {
        return hierarchy.getRoot();
    }

    public T getParent(T child) {
        return hierarchy.getRoot();
    }

    public boolean hasChild(T parent) {
        return hierarchy.getRoot().equals(parent) && !nodes.isEmpty();
    }

    public Iterable<T> getChildren(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            // Hands out the internal list itself, so a caller holding it sees its contents
            // replaced on the next rebuild.
            return nodes;
        } else {
            return Collections.emptyList();
        }
    }

    public List<T> getChildList(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes;
        } else {
            return Collections.emptyList();
        }
    }

    public T getChild(T parent, int index) {
        if (hierarchy.getRoot().equals(parent)) {
            // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
            return nodes.get(index);
        } else {
            return null;
        }
    }

    public int getChildCount(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.size();
        } else {
            return 0;
        }
    }

    public int getIndexOfChild(T parent, T child) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.indexOf(child);
        } else {
            return -1;
        }
    }

    public boolean containsChild(T parent, T child) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.contains(child);
        } else {
            return false;
        }

    }

    /**
     * The parent is not checked here: any node present in the flat list gives true.
     */
    public boolean containsChild(T child) {
        return nodes.contains(child);
    }
}
