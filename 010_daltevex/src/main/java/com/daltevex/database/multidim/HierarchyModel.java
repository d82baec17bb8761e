package com.daltevex.database.multidim;

/**
 * A mutable tree of nodes that tells its listeners about each change.
 */
public interface HierarchyModel {

	NodeModel getRoot ();

	void addChild (NodeModel parent, NodeModel child);

	void insertChild (NodeModel parent, NodeModel child, int index);

	void removeChild (NodeModel parent, int index);

	void addHierarchyListener (HierarchyListener hierarchyListener);

	void removeHierarchyListener (HierarchyListener hierarchyListener);

}
