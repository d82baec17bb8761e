/*
 * Shows every node of a source hierarchy, through a condition that accepts all, and records which
 * nodes are selected in a set. The mutating operations of the hierarchy interface select or
 * deselect instead of changing structure, and the bulk and move operations are unsupported. Each
 * change of selection is announced as a node change. In cascading mode a selection change spreads
 * to all source descendants and then recomputes the ancestors through synchronizeParents.
 * Insertions and removals seen on this view also resynchronize the ancestors.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SelectableHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {

    private final Set<T> selected = new HashSet<T>();

    private final boolean cascading;

    /**
     * Set while synchronizeParents runs, so that the setSelected calls it makes do not cascade
     * again into children and ancestors.
     */
    private boolean updating = false;

    public SelectableHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy, false);
    }

    public SelectableHierarchy(Hierarchy<T> hierarchy, boolean cascading) {
        super(hierarchy, new Condition<T>() {
            public boolean accept(T node) {
                return true;
            }
        });
        this.cascading = cascading;
        if (cascading) {
            addHierarchyListener(new HierarchyListener<T>() {

                public void hierarchyNodeChanged(HierarchyEvent<T> event) {
                    // ignore
                }

                public void hierarchyNodeInserted(HierarchyEvent<T> event) {
                    // Keeps the ancestors consistent when a node appears or disappears below the
                    // parent in this view.
                    synchronizeParents(event.getParent());
                }

                public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
                    synchronizeParents(event.getParent());
                }

                public void hierarchyStructureChanged(HierarchyEvent<T> event) {
                    // ignore
                }
            });
        }
        // The root starts selected.
        setSelected(hierarchy.getRoot(), true);
    }

    public SelectableHierarchy(Hierarchy<T> hierarchy, Hierarchy<T> selected) {
        this(hierarchy);
        if (selected == null) return;
        for (T node : selected.preorderEnumeration(selected.getRoot())) {
            // Nodes are compared by identity with the root of the given hierarchy. The delegated
            // constructor is non-cascading, so each node is selected on its own.
            if (node != selected.getRoot()) setSelected(node, true);
        }
    }

    public void setSelected(T node, boolean selected) {
        // Only an actual change does anything. This also ends the recursion of cascading calls
        // once a node already has the wanted state.
        if (isSelected(node) != selected) {
            if (selected) {
                this.selected.add(node);
            } else {
                this.selected.remove(node);
            }
            T parent = getParent(node);
            notifyHierarchyNodeChanged(node, parent, getIndexOfChild(parent, node), false);

            if (cascading && !updating) {
                // Children come from the source hierarchy, so the whole source subtree below the
                // node takes the same state.
                for (T child : hierarchy.getChildren(node)) {
                    setSelected(child, selected);
                }

                synchronizeParents(getParent(node));
            }
        }
    }

    private void synchronizeParents(T parent) {
        updating = true;
        // Each node on the path is selected when at least one of its children is selected. For
        // example, children A selected and B not selected give a selected parent. The path is
        // walked from parent up to the root, so each node sees its children already updated.
        List<T> path = getPath(parent);
        if (path != null) {
            for (int i = path.size() - 1; i >= 0; i--) {
                T t = path.get(i);
                Boolean oneSelected = null;
                for (T child : hierarchy.getChildren(t)) {
                    if (oneSelected == null) {
                        oneSelected = isSelected(child);
                    } else {
                        oneSelected |= isSelected(child);
                    }
                }
                // A node with no children leaves oneSelected null and is therefore deselected.
                setSelected(t, oneSelected != null && oneSelected);
            }
        }
        updating = false;
    }

    public boolean isSelected(T node) {
        return selected.contains(node);
    }

    /**
     * Selects the given child instead of adding it.
     *
     * @param parent parent node
     * @param child  child node
     */
    public T addChild(T parent, T child) {
        // The parent argument is not used; only the child's selection changes.
        setSelected(child, true);
        return child;
    }

    public void insertChild(T parent, int index, T child) {
        setSelected(child, true);
    }

    public void removeChild(T parent, T child) {
        setSelected(child, false);
    }

    public void setChildren(T parent, List<T> children) {
        throw new UnsupportedOperationException();
    }

    public void addChildren(T parent, List<T> children) {
        throw new UnsupportedOperationException();
    }

    public void removeChildren(List<T> children) {
        throw new UnsupportedOperationException();
    }

    public void moveChild(T oldParent, T newParent, int index, T child) {
        throw new UnsupportedOperationException();
    }

    public void removeAll() {
        // iterate over a copy, setSelected modifies the set
        for (T node : new ArrayList<T>(selected)) {
            setSelected(node, false);
        }
    }

    @Override
    public void dispose() {
        selected.clear();
        super.dispose();
    }
}
