/*
 * Reacts to a selection in the column dimension tree by handing the selected node to
 * Test.setColumns, which rebuilds the table view.
 */
package com.daltevex.database.multidim;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class ColumnTreeSelectionListener implements TreeSelectionListener {
    final Test owner;
    private final JTree tree;
    private final DimensionNode columnsNode;

    ColumnTreeSelectionListener(Test owner, JTree tree, DimensionNode columnsNode) {
        this.owner = owner;
        this.tree = tree;
        this.columnsNode = columnsNode;
    }

    public void valueChanged(TreeSelectionEvent e) {
        DimensionNode columns = (DimensionNode) tree.getLastSelectedPathComponent();

        // Selecting the tree's root passes null, which FilteredDataView treats as every column of
        // the data.
        if (columns != columnsNode) {
            owner.setColumns(columns);
        } else {
            owner.setColumns(null);
        }
    }
}
