/*
 * Tracks which nodes of a wrapped hierarchy are selected, and tells listeners about each change as
 * if it were a node insertion or removal, so selecting looks like adding a node and deselecting
 * looks like removing it. The proxy is built with a condition that accepts every node, and the
 * constructor selects the root. The MutableHierarchy operations leave the wrapped hierarchy
 * unchanged: each one only selects or deselects the given node and ignores the parent and index
 * arguments.
 */
package com.daltevex.hierarchy;

import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper class to make a hierarchy selectable. This class notifies about changes only if an object is newly selected or deselected.
 */
public final class SelectableHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {
    /**
     * Nodes that are currently selected; membership follows the node type's equals and hashCode.
     */
    private final Set<T> selected = new HashSet<>();

    public SelectableHierarchy(Hierarchy<T> hierarchy) {
        super(hierarchy, new Condition<T>() {
            @Override
            public boolean accept(T o) {
                return true;
            }
        });
        setSelected(hierarchy.getRoot(), true);
    }

    public SelectableHierarchy(Hierarchy<T> hierarchy, Hierarchy<T> explicitlySelected) {
        this(hierarchy);

        // With a null second hierarchy only the root is selected; otherwise every node it yields
        // in preorder from its root is selected, and each newly selected node fires its own event.
        if (explicitlySelected != null) {
            for (T node : explicitlySelected.preorderEnumeration(explicitlySelected.getRoot())) {
                setSelected(node, true);
            }
        }
    }

    public void setSelected(T node, boolean selected) {
        // Nothing happens when the state already matches, so repeated calls fire no events.
        if (isSelected(node) != selected) {
            if (selected) {
                this.selected.add(node);
            } else {
                this.selected.remove(node);
            }

            // The index is looked up after the set has changed; a node with no parent reports a
            // structure change instead of an insert or remove.
            T parent = getParent(node);
            if (parent != null) {
                if (selected) {
                    notifyHierarchyNodeInserted(node, parent, getIndexOfChild(parent, node));
                } else {
                    notifyHierarchyNodeRemoved(node, parent, getIndexOfChild(parent, node));
                }
            } else {
                notifyHierarchyStructureChanged();
            }
        }
    }

    public boolean isSelected(T node) {
        return selected.contains(node);
    }

    public T addChild(T parent, T node) {
        setSelected(node, true);

        return node;
    }

    public void insertChild(T parent, int index, T child) {
        setSelected(child, true);
    }

    public void removeChild(T parent, T node) {
        setSelected(node, false);
    }

    public void removeAll() {
        // Iterate over a copy since setSelected modifies the set
        for (T node : new HashSet<>(selected)) {
            setSelected(node, false);
        }
    }

    @Override
    public void dispose() {
        // The selection is cleared before the superclass disposes.
        selected.clear();

        super.dispose();
    }
}
