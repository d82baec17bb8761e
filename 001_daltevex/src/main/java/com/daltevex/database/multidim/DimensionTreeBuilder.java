package com.daltevex.database.multidim;

import com.daltevex.FundOScope.vector.SimpleIntegerVectorModel;
import com.daltevex.data.DataModel;

/**
 * A <code>DimensionTreeBuilder</code> creates a <code>DimensionNode</code>
 * tree from a given <code>DataModel</code>.
 *
 */
public class DimensionTreeBuilder {
    /**
     * This method constructs a <code>DimensionNode</code> tree for
     * <code>model</code> for the root-dimension <code>rootLabel</code>
     * assuming that the <code>DataModel</code> is equipped with
     * three columns: <code>Parent</code>, <code>Indices</code>, and
     * <code>Name</code>.
     * The <code>Parent</code> column indicates the parent which is an
     * <code>Integer</code> value with a negative value indicating the root. The <code>Indices</code>
     * column is an <code>ObjectVector</code> which contains the indices of the node.
     * @param model <code>DataModel</code> containing the <code>DimensionNode</code>
     * informations.
     * @param rootLabel Label of the root node.
     * @return <code>DimensionNode</code> instance which represents the <code>DataModel</code>.
     */
    public final static DimensionNode build(DataModel model, String rootLabel) {
        // Column names are looked up by exact text.
        int parentColumn = model.getColumnIndex("Parent");
        int indicesColumn = model.getColumnIndex("Indices");
        int nameColumn = model.getColumnIndex("Name");

        // create dimension nodes
        DefaultDimensionNode[] nodes = new DefaultDimensionNode[model.getRowCount()];

        // All nodes are created before linking, so a Parent value may refer to a later row.
        for (int rowIndex = 0; rowIndex < model.getRowCount(); rowIndex++) {
            SimpleIntegerVectorModel nodeIndices = (SimpleIntegerVectorModel) model.getObject(rowIndex, indicesColumn);

            int[] indices = new int[nodeIndices.getObjectCount()];

            for (int i = 0; i < indices.length; i++) {
                indices[i] = nodeIndices.getInteger(i);
            }

            String nodeName = (String) model.getObject(rowIndex, nameColumn);

            nodes[rowIndex] = new DefaultDimensionNode(indices, nodeName);
        }

        // build top level
        DefaultDimensionNode rootNode = new DefaultDimensionNode(-1, rootLabel);

        // build hierarchy
        for (int rowIndex = 0; rowIndex < model.getRowCount(); rowIndex++) {
            // Parent is a row index into this same model and must be below getRowCount(). Any
            // negative value attaches the row to the root. Children keep row order.
            int parent = ((Integer) model.getObject(rowIndex, parentColumn)).intValue();
            String nodeName = (String) model.getObject(rowIndex, nameColumn);

            if (parent >= 0) {
                nodes[rowIndex].setParent(nodes[parent]);
                nodes[parent].addChild(nodes[rowIndex]);
            } else {
                nodes[rowIndex].setParent(rootNode);
                rootNode.addChild(nodes[rowIndex]);
            }
        }

        return rootNode;
    }
}
