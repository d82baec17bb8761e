/*
 * Builds a table, once from a root node, from each non-negative data index to the nodes that list
 * it, so later queries need not walk the tree.
 */
package com.daltevex.database.multidim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Fast mapping between data indices and hierarchy nodes. For example, transactionIndex
 * 150 may be in node costcenter/national/operating. Hence,
 * getNodeModel(150, 0) returns the node operating.
 */
@SuppressWarnings("unchecked")
public class IndexToNodeModel {

    /**
     * Keys are Integer indices and values are Vectors of nodes in the pre-order of the walk, one
     * entry per listing, so a node listing an index twice appears twice.
     */
    private Hashtable nodeModelsByIndex = new Hashtable();

    public IndexToNodeModel(NodeModel nodeModel) {
        fillIndices(nodeModel);
    }

    @SuppressWarnings("unchecked")
	private void fillIndices(NodeModel nodeModel) {
        // Itself
		for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0) {
                Integer key = new Integer(nodeModel.getIndex(i));
                Vector vector;
                if (nodeModelsByIndex.containsKey(key)) {
                    vector = (Vector)nodeModelsByIndex.get(key);
                    vector.addElement(nodeModel);
                } else {
                    vector = new Vector();
                    vector.addElement(nodeModel);
                    nodeModelsByIndex.put(key, vector);
                }
            }
        }
        // Its children
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            fillIndices(nodeModel.getChild(i));
        }
    }

	/**
	 * i selects among the nodes for this index in walk order, counted from 0; an unknown index
	 * gives null, and an i at or past getNodeModelCount throws ArrayIndexOutOfBoundsException.
	 */
	public NodeModel getNodeModel(int index, int i) {
        Integer key = new Integer(index);
        if (nodeModelsByIndex.containsKey(key)) {
            Vector vector = (Vector)nodeModelsByIndex.get(key);
			return (NodeModel)vector.elementAt(i);
		} else {
			return null;
		}
	}

	/**
	 * Returns 0 for an index that no node lists, so a loop up to this count with getNodeModel
	 * never sees null.
	 */
	public int getNodeModelCount(int index) {
        Integer key = new Integer(index);
        if (nodeModelsByIndex.containsKey(key)) {
            Vector vector = (Vector)nodeModelsByIndex.get(key);
			return vector.size();
		} else {
			return 0;
		}
	}

}
