/*
 * Wraps a NodeModel root as a hierarchy whose add, insert and remove operations change the nodes
 * directly and then tell every registered listener. Reads are passed straight through to the
 * nodes, and those do not notify anyone.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

public class SimpleHierarchyModel implements HierarchyModel {
	private final NodeModel root;
	private final Vector listeners;

	public SimpleHierarchyModel (NodeModel root) {
		this.root = root;
		listeners = new Vector();
	}

	public NodeModel getRoot() {
		return root;
	}

	public NodeModel getChild(NodeModel parent, int index) {
		return parent.getChild(index);
	}

	public int getChildCount(NodeModel parent) {
		return parent.getChildCount();
	}

	/**
	 * Parent and child must both be SimpleNodeModel instances, or the casts throw
	 * ClassCastException. The child's parent link is set after it is placed in the list.
	 */
	public void addChild (NodeModel parent, NodeModel child) {
		((SimpleNodeModel) parent).addChild(child);
		((SimpleNodeModel) child).setParent(parent);

		notifyHierarchyChanged(new HierarchyEvent(this, this));
	}

	public void insertChild (NodeModel parent, NodeModel child, int index) {
		((SimpleNodeModel) parent).insertChild(child, index);
		((SimpleNodeModel) child).setParent(parent);

		notifyHierarchyChanged(new HierarchyEvent(this, this));
	}

	public void removeChild (NodeModel parent, int index) {
		((SimpleNodeModel) parent).removeChild(index);

		notifyHierarchyChanged(new HierarchyEvent(this, this));
	}

	public void addHierarchyListener(HierarchyListener hierarchyListener) {
		listeners.addElement(hierarchyListener);
	}

	public void removeHierarchyListener(HierarchyListener hierarchyListener) {
		listeners.removeElement(hierarchyListener);
	}

	/**
	 * Listeners are called in order of registration, each with its own event created by the
	 * caller.
	 */
	private void notifyHierarchyChanged(HierarchyEvent event) {
		for (int i=0; i < listeners.size(); i++) {
			HierarchyListener listener = (HierarchyListener) listeners.elementAt(i);
			listener.hierarchyChanged(event);
		}
	}

}
