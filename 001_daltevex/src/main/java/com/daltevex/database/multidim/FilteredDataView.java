/*
 * Presents a subset of another data model's rows and columns by mapping view positions to source
 * positions through two index arrays built once in the constructor. A null node selects every row
 * or column in order. Otherwise the indices gathered depth first from the node's subtree decide
 * which source rows or columns appear, and in what order. Cell, name and type queries are then
 * forwarded through these maps.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

/**
 * Filtering along <em>two</em> dimensions.
 *
 */
public class FilteredDataView extends AbstractDataModel {
    private int[] rowIndices;
    private int[] columnIndices;
    private DataModel data;

    public FilteredDataView(DataModel data, DimensionNode rows, DimensionNode columns) {
        this.data = data;

        if (rows == null) {
            this.rowIndices = new int[data.getRowCount()];
            for (int i = 0; i < data.getRowCount(); i++) {
                rowIndices[i] = i;
            }
        } else {
            // Counting first sizes the array exactly, and collection then fills it in the same
            // traversal order; both skip negative indices.
            rowIndices = new int[countLeaves(rows, 0)];
            collectLeaves(rows, rowIndices, 0);
        }

        if (columns == null) {
            this.columnIndices = new int[data.getColumnCount()];
            for (int i = 0; i < data.getColumnCount(); i++) {
                columnIndices[i] = i;
            }
        } else {
            columnIndices = new int[countLeaves(columns, 0)];
            collectLeaves(columns, columnIndices, 0);
        }
    }

    /**
     * Counts the non-negative indices of this node and of all its descendants, not only leaves,
     * threading count through the calls. For example, a root holding -1 with children holding {3}
     * and {5, 7} gives 3.
     */
    private int countLeaves(DimensionNode node, int count) {
        for (int i = 0; i < node.indexCount(); i++) {
            if (node.getIndex(i) >= 0) {
                count++;
            }
        }

        for (int i = 0; i < node.childCount(); i++) {
            count = countLeaves(node.getChild(i), count);
        }

        return count;
    }

    /**
     * Writes the same indices in pre-order and returns the next free position, which the caller
     * passes on to the next sibling.
     */
    private int collectLeaves(DimensionNode node, int[] indices, int position) {
        for (int i = 0; i < node.indexCount(); i++) {
            if (node.getIndex(i) >= 0) {
                indices[position] = node.getIndex(i);
                position++;
            }
        }

        for (int i = 0; i < node.childCount(); i++) {
            position = collectLeaves(node.getChild(i), indices, position);
        }

        return position;
    }

    public boolean isAvailable(int r, int c) {
        if (rowIndices[r] == -1 || columnIndices[c] == -1) {
            return false;
        }

        return data.isAvailable(rowIndices[r], columnIndices[c]);
    }

    /**
     * r and c are view positions, translated to source positions before the lookup.
     */
    public Object getObject(int r, int c) {
        return data.getObject(rowIndices[r], columnIndices[c]);
    }

    public Object getColumnName(int c) {
        return data.getColumnName(columnIndices[c]);
    }

    public Class getClass(int c) {
        return data.getClass(columnIndices[c]);
    }

    public int getRowCount() {
        return rowIndices.length;
    }

    public int getColumnCount() {
        return columnIndices.length;
    }
}
