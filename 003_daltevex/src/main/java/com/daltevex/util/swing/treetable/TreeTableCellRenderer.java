package com.daltevex.util.swing.treetable;

import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * TableCellRenderer that displays a JTree.
 */
public abstract class TreeTableCellRenderer extends JTree implements TableCellRenderer {
    /**
     * The tree itself is the cell renderer; subclasses supply the model renderer.
     */
    protected TreeTableCellRenderer(TreeModel model) {
        super(model);
    }

    /**
     * Sets the renderer used for the tree table model.
     */
    public abstract void setTreeTableModelRenderer(TreeTableModelRenderer modelRenderer);
}
