/*
 * Reacts to a selection in the row dimension tree by handing the selected node to Test.setRows,
 * which rebuilds the table view.
 */
package com.daltevex.database.multidim;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class RowTreeSelectionListener implements TreeSelectionListener {
    final Test owner;
    private final JTree tree;
    private final DimensionNode rowsNode;

    RowTreeSelectionListener(Test owner, JTree tree, DimensionNode rowsNode) {
        this.owner = owner;
        this.tree = tree;
        this.rowsNode = rowsNode;
    }

    public void valueChanged(TreeSelectionEvent e) {
        DimensionNode rows = (DimensionNode) tree.getLastSelectedPathComponent();

        // Selecting the tree's root passes null, which FilteredDataView treats as every row of the
        // data.
        if (rows != rowsNode) {
            owner.setRows(rows);
        } else {
            owner.setRows(null);
        }
    }
}
