/*
 * A mutable tree node that holds a name, an ordered child list, a parent link and an ordered list
 * of integer indices. The first index acts as the node's primary index. Parent and child links are
 * set by separate calls, so callers must make both for the tree to stay consistent.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

public class SimpleNodeModel
	implements NodeModel
{

	private NodeModel parent;
	private Vector children;
	/**
	 * Holds Integer objects. The element at position 0 is what getIndex returns.
	 */
	private Vector indices;
	private Object name;

	public SimpleNodeModel (int index, Object name) {
		int[] indices = new int[1];
		indices[0] = index;

		initialize(indices, name);
	}

	public SimpleNodeModel (int[] indices, Object name) {
		initialize(indices, name);
	}

	/**
	 * Starts with no indices, so getIndex returns -1 until addIndex is called.
	 */
	public SimpleNodeModel (Object name) {
		initialize(null, name);
	}

	/**
	 * A null indices array gives an empty index list.
	 */
	private void initialize (int[] indices, Object name) {
		parent = null;
		this.indices = new Vector();
		if (indices != null) {
			for (int i=0; i < indices.length; i++) {
				this.indices.addElement(new Integer(indices[i]));
			}
		}
		this.name = name;

		children = new Vector();
	}

	public Object getName () {
		return name;
	}

	public void setName (Object name) {
		this.name = name;
	}

	public int getChildCount () {
		return children.size();
	}

	public NodeModel getChild (int index) {
		return (NodeModel) children.elementAt(index);
	}

	/**
	 * Returns the first child whose name equals the argument, or null if there is none. A linear
	 * scan makes this O(children).
	 */
	public NodeModel getChild (Object name) {
		for (int i=0; i < children.size(); i++) {
			NodeModel nodeModel = (NodeModel) children.elementAt(i);

			if (nodeModel.getName().equals(name)) {
				return nodeModel;
			}
		}
		return null;
	}

	public int getChildIndex (Object name) {
		for (int i=0; i < children.size(); i++) {
			NodeModel nodeModel = (NodeModel) children.elementAt(i);

			if (nodeModel.getName().equals(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * SimpleNodeModel does not override equals, so for such children this match is by identity.
	 */
	public int getChildIndex (NodeModel child) {
		for (int i=0; i < children.size(); i++) {
			NodeModel nodeModel = (NodeModel) children.elementAt(i);

			if (nodeModel.equals(child)) {
				return i;
			}
		}

		return -1;
	}

	public NodeModel getParent () {
		return parent;
	}

	public boolean isLeaf () {
		if (children.size() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * The -1 result for an empty list is the same value that synthetic roots store as their single
	 * index. Callers therefore cannot tell those two cases apart.
	 */
	public int getIndex () {
		if (indices.size() > 0) {
			return ((Integer) indices.elementAt(0)).intValue();
		}

		return -1;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when i is not below getIndexCount.
	 */
	public int getIndex (int i) {
		return ((Integer) indices.elementAt(i)).intValue();
	}

	public int getIndexCount() {
		return indices.size();
	}

	public void addIndex (int i) {
		indices.addElement(new Integer(i));
	}

	public void setParent (NodeModel parent) {
		this.parent = parent;
	}

	public void addChild (NodeModel nodeModel) {
		children.addElement(nodeModel);
	}

	public void insertChild (NodeModel nodeModel, int index) {
		children.insertElementAt(nodeModel, index);
	}

	public void removeChild (int index) {
		children.removeElementAt(index);
	}

	@Override
	public String toString() {
		// The name must be non-null here.
		return name.toString();
	}

}
