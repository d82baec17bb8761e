/*
 * Keeps a tree path selection and the table's list selection model in step for a tree table. A
 * listener on the list selection model turns the selected table rows into tree paths through the
 * JTree's row mapping. In the other direction, setSelectionPath and setSelected push a tree path
 * into the list model as a single-row interval. Every update path sets the shared
 * updatingListSelectionModel flag so the change it causes in the other model is not echoed back.
 * setTree supplies the row mapping; without a tree, clearSelection and setSelectionPath only
 * change the path selection.
 */
package com.daltevex.util.swing.treetable;

import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Shared selection model between a JTree and the table in a TreeTable.
 *
 * @see com.daltevex.util.swing.treetable.JTreeTable
 */
public class ListTreeTableSelectionModel extends TreeTableSelectionModel {

    /**
     * True while one of the methods below is changing either model; a re-entrant call that sees it
     * returns without doing anything.
     */
    protected boolean updatingListSelectionModel;

    private JTree tree;

    public ListTreeTableSelectionModel() {
        super();
        // Registered at construction, so every later table selection change is mapped back to tree
        // paths.
        getListSelectionModel().addListSelectionListener(
                createListSelectionListener());
    }

    public void setTree(JTree tree) {
        this.tree = tree;
    }

    @Override
    public synchronized void clearSelection() {
        if(tree != null) {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.clearSelection();
                    // Row selection is rebuilt through super, because this class's own
                    // resetRowSelection would return at once with the flag already set.
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        } else {
            // With no tree there are no rows to map, so only the paths are cleared, and the flag
            // makes the listener ignore any list event raised meanwhile.
            updatingListSelectionModel = true;
            super.clearSelection();
            updatingListSelectionModel = false;
        }
    }

    protected ListSelectionListener createListSelectionListener() {
        return new ListSelectionHandler();
    }

    protected synchronized void updateSelectedPathsFromSelectedRows(
            ListSelectionEvent e) {
        // Prevent recursive calls
        if (!updatingListSelectionModel) {
            updatingListSelectionModel = true;
            try {
                // Events still marked as adjusting, such as those during a mouse drag, are
                // skipped, so rows are converted once on the final event.
                if (!e.getValueIsAdjusting()) {
                    int min = getListSelectionModel().
                            getMinSelectionIndex();
                    int max = getListSelectionModel().
                            getMaxSelectionIndex();
                    if (getListSelectionModel().isSelectionEmpty() ||
                            (min == -1) || (max == -1)) {
                        super.clearSelection();
                    } else {
                        // The selection may not be contiguous, so each index from min to max is
                        // tested. With rows 2 and 5 selected, rows 2 to 5 are checked and only 2
                        // and 5 are used. Each super.setSelectionPath call replaces the previous
                        // selection, so the path for row 5 is the one kept.
                        for (int counter = min; counter <= max; counter++) {
                            if (getListSelectionModel().isSelectedIndex(counter)) {
                                TreePath selPath = tree.getPathForRow(counter);

                                if (selPath != null) {
                                    super.setSelectionPath(selPath);
                                }
                            }
                        }
                        // Update the lead and anchor to reflect what the
                        // JTree has.
                        TreePath selPath = getSelectionPath();
                        // The table's lead and anchor are moved to the row of the path actually
                        // kept, so both views agree on the focused row.
                        int lastIndex = tree.getRowForPath(selPath);

                        // If no selected row mapped to a path, the lead and anchor are left
                        // untouched.
                        if (selPath != null) {
                            getListSelectionModel().
                                    setLeadSelectionIndex(lastIndex);
                            getListSelectionModel().
                                    setAnchorSelectionIndex(lastIndex);
                        }
                    }
                }
            } finally {
                updatingListSelectionModel = false;
            }
        }
        // else was recursive, do nothing
    }

    /**
     * ListSelectionHandler is responsible for updating the
     * selected paths in the TreeSelectionModel based on
     * the indices that have changed in the table.
     */
    class ListSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            updateSelectedPathsFromSelectedRows(e);
        }
    }

    ListSelectionModel getListSelectionModel() {
        return listSelectionModel;
    }

    //
    // Overridden methods from TreeSelectionModel
    //

    /**
     * Overridden to ignore re-entrant calls while the selection is being updated.
     */
    @Override
    public synchronized void resetRowSelection() {
        if (!updatingListSelectionModel) {
            updatingListSelectionModel = true;
            try {
                super.resetRowSelection();
            } finally {
                updatingListSelectionModel = false;
            }
        }
        // else we're already resetting the row selection.
    }

    @Override
    public void setSelected(DefaultMutableTreeNode node) {
        // node.getPath gives the chain from the root to the node. Going through this class's
        // setSelectionPath also selects the matching table row.
        TreePath path = new TreePath(node.getPath());
        setSelectionPath(path);
    }

    @Override
    public DefaultMutableTreeNode getSelected() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return null;
        }
        // Returns null when nothing is selected; otherwise it casts the last path component, which
        // must be a DefaultMutableTreeNode.
        return (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    @Override
    public synchronized void setSelectionPath(TreePath path) {
        if(tree != null) {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    if (path != null) {
                        super.setSelectionPath(path);
                        // setSelectionInterval with the same start and end makes this row the only
                        // selected table row; the flag keeps the listener from mapping it back
                        // again.
                        int myRow = tree.getRowForPath(path);
                        getListSelectionModel().setSelectionInterval(myRow, myRow);
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        } else {
            updatingListSelectionModel = true;
            super.setSelectionPath(path);
            updatingListSelectionModel = false;
        }

    }
}
