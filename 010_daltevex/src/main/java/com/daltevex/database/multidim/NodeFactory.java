/*
 * Builds trees of SimpleNodeModel nodes from tabular data, where each node carries one or more row
 * indices and a display name. There are three kinds of builder. Two read a DataModel with
 * "Parent", "Indices" and "Name" columns and link rows through the parent row number. Two others
 * group the values of one column, or of a major and a minor column, into distinct-value nodes. The
 * last one walks an existing tree recursively, renames its nodes and copies each row index across
 * several stacked data models. Each builder returns the root it built, or the template root it
 * filled.
 */
package com.daltevex.database.multidim;

import com.daltevex.FundOScope.vector.SimpleIntegerVectorModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.integer.IntegerVectorModel;

import java.util.Hashtable;

public class NodeFactory {

	/**
	 * Uses row 0 as the root, and the Parent value of row 0 is never read. There must be at least
	 * one row. Each Parent value is a row number into the nodes array and must be below the row
	 * count. A row whose Parent is negative keeps no parent and cannot be reached from the
	 * returned root.
	 */
	public final static NodeModel createNodeModel (DataModel dataModel) {
		int parentColumnIndex = dataModel.getColumnIndex("Parent");
		int indicesColumnIndex = dataModel.getColumnIndex("Indices");
		int nameColumnIndex = dataModel.getColumnIndex("Name");

		SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];

		// Create the nodes
		for (int row=0; row < dataModel.getRowCount(); row++) {
			// The Indices cell must hold an IntegerVectorModel, and it is copied into a plain int
			// array for the node.
			IntegerVectorModel indices_vector = (IntegerVectorModel) dataModel.getObject(row, indicesColumnIndex);

			int[] indices = new int[indices_vector.getRowCount()];
			for (int i=0; i < indices.length; i++) {
				indices[i] = indices_vector.getInteger(i);
			}

			String name = dataModel.getObject(row, nameColumnIndex).toString();

			SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
			nodes[row] = nodeModel;
		}

		// Make the parent/child relations
		//
		// The first row is taken as the root node.
		SimpleNodeModel root = nodes[0];
		for (int row=1; row < dataModel.getRowCount(); row++) {
			int parent = ((Integer)dataModel.getObject(row, parentColumnIndex)).intValue();
			String object = dataModel.getObject(row, nameColumnIndex).toString();

			// Both links are set here because SimpleNodeModel keeps the parent and the child list
			// separately. Setting only one would leave the tree navigable in a single direction.
			if (parent >= 0) {
				nodes[row].setParent(nodes[parent]);
				nodes[parent].addChild(nodes[row]);
			}
		}
		return root;

	}

	/**
	 * Unlike the overload above, every row becomes a node under a new root with index -1 named
	 * rootName, and the loop starts at row 0. For example, Parent values -1, 0, -1 give root →
	 * {row0 → row1, row2}.
	 */
	public final static NodeModel createNodeModel (DataModel dataModel, String rootName) {
		int parentColumnIndex = dataModel.getColumnIndex("Parent");
		int indicesColumnIndex = dataModel.getColumnIndex("Indices");
		int nameColumnIndex = dataModel.getColumnIndex("Name");

		SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];

		// Create the nodes
		for (int row=0; row < dataModel.getRowCount(); row++) {
			// This variant expects a SimpleIntegerVectorModel cell and sizes the array with
			// getObjectCount.
			SimpleIntegerVectorModel indices_vector = (SimpleIntegerVectorModel) dataModel.getObject(row, indicesColumnIndex);

			int[] indices = new int[indices_vector.getObjectCount()];
			for (int i=0; i < indices.length; i++) {
				indices[i] = indices_vector.getInteger(i);
			}

			String name = (String)dataModel.getObject(row, nameColumnIndex);

			SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
			nodes[row] = nodeModel;
		}

		SimpleNodeModel root = new SimpleNodeModel(-1, rootName);
		for (int row=0; row < dataModel.getRowCount(); row++) {
			int parent = ((Integer)dataModel.getObject(row, parentColumnIndex)).intValue();
			String object = (String)dataModel.getObject(row, nameColumnIndex);

			if (parent >= 0) {
				nodes[row].setParent(nodes[parent]);
				nodes[parent].addChild(nodes[row]);
			} else {
				nodes[row].setParent(root);
				root.addChild(nodes[row]);
			}
		}
		return root;
	}

	/**
	 * Makes one child of the root for each distinct cell value, in order of first appearance. Each
	 * child collects the numbers of the rows that hold that value. For example, the values A, B, A
	 * give A with indices 0 and 2, and B with index 1. Hashtable rejects null keys, so a null cell
	 * throws.
	 */
	public final static NodeModel createNodeModel (ColumnModel columnModel) {
		Hashtable hash = new Hashtable();
		SimpleNodeModel root = new SimpleNodeModel(-1, columnModel.getName());

		for (int row=0; row < columnModel.getRowCount(); row++) {
			SimpleNodeModel nodeModel;

			if (hash.containsKey(columnModel.getObject(row))) {
				nodeModel = (SimpleNodeModel) hash.get(columnModel.getObject(row));
			} else {
				// The node starts with no indices, so the addIndex call below makes the current
				// row its first, primary index.
				nodeModel = new SimpleNodeModel(columnModel.getObject(row));
				hash.put(columnModel.getObject(row), nodeModel);

				root.addChild(nodeModel);
				nodeModel.setParent(root);
			}

			nodeModel.addIndex(row);
		}

		return root;
	}

	/**
	 * Fills the template in place and returns that same object. The tree must consist of
	 * SimpleNodeModel nodes, because the recursion casts every child.
	 */
	public final static NodeModel createNodeModel (NodeModel templateNodeModel, int dataModelCount, int rowCount, ColumnModel majorColumnModel, ColumnModel minorColumnModel) {
		NodeFactory.fillNodeModel((SimpleNodeModel) templateNodeModel, dataModelCount, rowCount, majorColumnModel, minorColumnModel);

		return templateNodeModel;
	}

	/**
	 * A node with a non-negative first index takes its name from the minor column at that index.
	 * It also gains one extra index for each further stacked data model. For example, index 2 with
	 * rowCount 10 and dataModelCount 3 ends up with 2, 12 and 22. A node whose getIndex is -1 gets
	 * the major column's name. The method then recurses into every child.
	 */
	private final static void fillNodeModel (SimpleNodeModel currentNodeModel, int dataModelCount, int rowCount, ColumnModel majorColumnModel, ColumnModel minorColumnModel) {
		int index = currentNodeModel.getIndex();

		if (index >= 0) {
			currentNodeModel.setName(minorColumnModel.getObject(index));
			for (int i=1; i < dataModelCount; i++) {
				currentNodeModel.addIndex(index + i * rowCount);
			}
		} else {
			currentNodeModel.setName(majorColumnModel.getName());
		}

		for (int i=0; i < currentNodeModel.getChildCount(); i++) {
			NodeFactory.fillNodeModel((SimpleNodeModel) currentNodeModel.getChild(i), dataModelCount, rowCount, majorColumnModel, minorColumnModel);
		}
	}

	/**
	 * Builds three levels: distinct major values under the root, then distinct minor values within
	 * each major, then one leaf per row. Each leaf is labelled from the label column and has the
	 * row as its index.
	 */
	public final static NodeModel createNodeModel (ColumnModel majorColumnModel, ColumnModel minorColumnModel, ColumnModel labelColumnModel) {
		Hashtable nodeHash = new Hashtable();
		// Maps each major value to its own minor-value table. The same minor value under two
		// different majors therefore yields two separate nodes.
		Hashtable majorHash = new Hashtable();
		SimpleNodeModel root = new SimpleNodeModel(-1, majorColumnModel.getName());

		for (int row=0; row < majorColumnModel.getRowCount(); row++) {
			SimpleNodeModel majorNodeModel;
			Hashtable minorHash;

			if (nodeHash.containsKey(majorColumnModel.getObject(row))) {
				majorNodeModel = (SimpleNodeModel) nodeHash.get(majorColumnModel.getObject(row));
				minorHash = (Hashtable) majorHash.get(majorColumnModel.getObject(row));
			} else {
				majorNodeModel = new SimpleNodeModel(-1, majorColumnModel.getObject(row));
				minorHash = new Hashtable();
				nodeHash.put(majorColumnModel.getObject(row), majorNodeModel);
				majorHash.put(majorColumnModel.getObject(row), minorHash);

				root.addChild(majorNodeModel);
				majorNodeModel.setParent(root);
			}

			SimpleNodeModel minorNodeModel;
			if (minorHash.containsKey(minorColumnModel.getObject(row))) {
				minorNodeModel = (SimpleNodeModel) minorHash.get(minorColumnModel.getObject(row));
			} else {
				minorNodeModel = new SimpleNodeModel(-1, minorColumnModel.getObject(row));
				majorNodeModel.addChild(minorNodeModel);
				minorNodeModel.setParent(majorNodeModel);
				minorHash.put(minorColumnModel.getObject(row), minorNodeModel);
			}

			// There is no lookup here, so repeated labels still give one leaf per row.
			SimpleNodeModel childNodeModel = new SimpleNodeModel(row, labelColumnModel.getObject(row));
			minorNodeModel.addChild(childNodeModel);
			childNodeModel.setParent(minorNodeModel);
		}

		return root;
	}
}
