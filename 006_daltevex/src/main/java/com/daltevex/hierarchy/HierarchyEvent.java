package com.daltevex.hierarchy;

/**
 * An event for {@code HierarchyListener}
 *
 */
public class HierarchyEvent<T> {

    /**
     * Enumeration of hierarchy event types (Inserted, Changed, Removed, StructureChanged)
     */
    public enum Type {

        /**
         * Node(s) was inserted.
         */
        Inserted,

        /**
         * Node(s) was changed.
         */
        Changed,

        /**
         * Node(s) was removed.
         */
        Removed,

        /**
         * Hierarchy structure changed.
         */
        StructureChanged,

    }

    private final Hierarchy<T> hierarchy;
    private final Type type;
    private final T child;
    private final T parent;
    /**
     * Position of child within parent at the time of the event. It is -1 for StructureChanged,
     * where child and parent are null.
     */
    private final int index;

    /**
     * No argument is checked, so listeners must allow for null child and parent.
     */
    public HierarchyEvent(Hierarchy<T> hierarchy, Type type, T child, T parent, int index) {
        this.hierarchy = hierarchy;
        this.type = type;
        this.child = child;
        this.parent = parent;
        this.index = index;
    }

    public T getChild() {
        return child;
    }

    public T getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

}
