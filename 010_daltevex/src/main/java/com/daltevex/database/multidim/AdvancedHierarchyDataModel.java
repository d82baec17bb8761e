/*
 * Presents a reordered, possibly reduced view of a data model, choosing rows and columns by the
 * indices stored in two node trees. Each tree is flattened once at construction into an index
 * array. Every accessor maps its row and column through these arrays before delegating, and a
 * missing tree keeps the original order.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

public class AdvancedHierarchyDataModel extends AbstractDataModel {

    /**
     * Position i in the view reads source row rowIndices[i]; columnIndices works the same way for
     * columns.
     */
    private int[] rowIndices;
    private int[] columnIndices;
    private DataModel dataModel;

    public AdvancedHierarchyDataModel(DataModel dataModel, NodeModel rowNodeModel, NodeModel columnNodeModel) {
        this.dataModel = dataModel;

        // Set row indices
        if (rowNodeModel == null) {
            rowIndices = new int[dataModel.getRowCount()];
            for (int row=0; row<dataModel.getRowCount(); row++) {
                rowIndices[row] = row;
            }
        } else {
            // Sizing and filling walk the tree in the same order and skip the same negative
            // indices, so the array is filled exactly.
            rowIndices = new int[countIndices(rowNodeModel, 0)];
            fillIndices(rowNodeModel, rowIndices, 0);
        }

        // Set column indices
        if (columnNodeModel == null) {
            columnIndices = new int[dataModel.getColumnCount()];
            for (int column=0; column<dataModel.getColumnCount(); column++) {
                columnIndices[column] = column;
            }
        } else {
            columnIndices = new int[countIndices(columnNodeModel, 0)];
            fillIndices(columnNodeModel, columnIndices, 0);
        }
    }

    /**
     * Counts a node's non-negative indices plus those of all its descendants, passing the running
     * total through the recursion.
     */
    private int countIndices(NodeModel nodeModel, int count) {
        // Itself
        for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0)
                count++;
        }
        // Its children
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            count = countIndices(nodeModel.getChild(i), count);
        }
        return count;
    }

    /**
     * Writes indices in pre-order, a node's own before its children's, and returns the next free
     * slot; e.g. a root with index -1 and children holding [3, 5] and [1] gives [3, 5, 1].
     */
    private int fillIndices(NodeModel nodeModel, int[] indices, int index) {
        // Itself
        for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0) {
                indices[index] = nodeModel.getIndex(i);
                index++;
            }
        }
        // Its children
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            index = fillIndices(nodeModel.getChild(i), indices, index);
        }
        return index;
    }

    public boolean isAvailable(int row, int column) {
        if (rowIndices[row] == -1 || columnIndices[column] == -1) {
            return false;
        }
        return dataModel.isAvailable(rowIndices[row], columnIndices[column]);
    }

    public Object getObject(int row, int column) {
        return dataModel.getObject(rowIndices[row], columnIndices[column]);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(columnIndices[column]);
    }

    public Class getClass(int column) {
        return dataModel.getClass(columnIndices[column]);
    }

    public int getRowCount() {
        return rowIndices.length;
    }

    public int getColumnCount() {
        return columnIndices.length;
    }

}
