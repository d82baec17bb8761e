/*
 * Shows one level of a hierarchy as a table: each row or column is either the single index of a
 * leaf node or the index of one of a node's children, mapped again on every access. Without a node
 * for an axis, that axis passes straight through to the source model. The count methods and the
 * private target-index methods apply the same leaf test, so counts and mappings agree.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

public class HierarchyDataModel extends AbstractDataModel {

    private DataModel dataModel;
    private NodeModel rowNodeModel;
    private NodeModel columnNodeModel;

    public HierarchyDataModel(DataModel dataModel, NodeModel rowNodeModel, NodeModel columNodeModel) {
        this.dataModel = dataModel;
        this.rowNodeModel = rowNodeModel;
        this.columnNodeModel = columNodeModel;
    }

    /**
     * Negative targets, such as a child that carries no source index, read as unavailable instead
     * of being passed on.
     */
    public boolean isAvailable(int row, int column) {
        int targetRow = getTargetRowIndex(row);
        int targetColumn = getTargetColumnIndex(column);
        if (targetRow < 0 || targetColumn < 0) {
            return false;
        }
        return dataModel.isAvailable(targetRow, targetColumn);
    }

    public Object getObject(int row, int column) {
        int targetRow = getTargetRowIndex(row);
        int targetColumn = getTargetColumnIndex(column);
        return dataModel.getObject(targetRow, targetColumn);
    }

    public Object getColumnName(int column) {
        int targetColumn = getTargetColumnIndex(column);
        return dataModel.getColumnName(targetColumn);
    }

    @Override
    public int getColumnIndex(Object name) {
        return 0;
    }

    public Class getClass(int column) {
        int targetColumn = getTargetColumnIndex(column);
        return dataModel.getClass(targetColumn);
    }

    public int getRowCount() {
        // A leaf with an index yields one row; otherwise there is one row per direct child,
        // whatever the children's own indices; e.g. children with indices 4, -1 and 7 give three
        // rows, with row 1 unavailable and row 2 mapped to source row 7.
        if (rowNodeModel != null) {
            if (rowNodeModel.isLeaf() && rowNodeModel.getIndex() >= 0) {
                return 1;
            } else {
                return rowNodeModel.getChildCount();
            }
        }
        return dataModel.getRowCount();
    }

    public int getColumnCount() {
        if (columnNodeModel != null) {
            if (columnNodeModel.isLeaf() && columnNodeModel.getIndex() >= 0) {
                return 1;
            } else {
                return columnNodeModel.getChildCount();
            }
        }
        return dataModel.getColumnCount();
    }

    @Override
    public ColumnIterator createColumnIterator(int column) {
        return null;
    }

    @Override
    public RowModel getRowModel(int row) {
        return null;
    }

    @Override
    public ColumnModel getColumnModel(int column) {
        return null;
    }

    /**
     * Returns the source row for view row row, which may be negative; a leaf node ignores the
     * requested row and answers its own index.
     */
    private int getTargetRowIndex(int row) {
        if (rowNodeModel != null) {
            int targetRow;
            if (rowNodeModel.isLeaf() && rowNodeModel.getIndex() >= 0) {
                targetRow = rowNodeModel.getIndex();
            } else {
                targetRow = rowNodeModel.getChild(row).getIndex();
            }
            return targetRow;
        }
        return row;
    }

    /**
     * Same rule as getTargetRowIndex, applied to the column node.
     */
    private int getTargetColumnIndex(int column) {
        if (columnNodeModel != null) {
            int targetColumn;
            if (columnNodeModel.isLeaf() && columnNodeModel.getIndex() >= 0) {
                targetColumn = columnNodeModel.getIndex();
            } else {
                targetColumn = columnNodeModel.getChild(column).getIndex();
            }

            return targetColumn;
        }
        return column;
    }

}
