package com.daltevex.database.multidim;

import java.util.Vector;

/**
 * Static helpers for node trees.
 */
public class NodeHelper {

	private NodeHelper () {
	}

	/**
	 * Returns the nodes from the root down to the given node, as a TreePath needs them.
	 */
	public static Object[] getPath (NodeModel nodeModel) {
		Vector path = new Vector();
		for (NodeModel node = nodeModel; node != null; node = node.getParent()) {
			path.insertElementAt(node, 0);
		}
		return path.toArray();
	}

}
