package com.daltevex.hierarchy;

/**
 * Told of the changes of a hierarchy.
 */
public interface HierarchyListener<T> {

    void hierarchyNodeInserted(HierarchyEvent<T> event);

    void hierarchyNodeChanged(HierarchyEvent<T> event);

    void hierarchyNodeRemoved(HierarchyEvent<T> event);

    void hierarchyStructureChanged(HierarchyEvent<T> event);
}
