package com.daltevex.database.multidim;

/**
 * A node of a row or column hierarchy. It has a name, children, a parent, and the data indices
 * (rows or columns) it stands for.
 */
public interface NodeModel {

	Object getName ();

	void setName (Object name);

	int getChildCount ();

	NodeModel getChild (int index);

	/**
	 * Returns the position of the child, or -1 when it is not a child of this node.
	 */
	int getChildIndex (NodeModel child);

	NodeModel getParent ();

	boolean isLeaf ();

	/**
	 * Returns the first index, or -1 when the node has none.
	 */
	int getIndex ();

	int getIndex (int i);

	int getIndexCount ();

}
