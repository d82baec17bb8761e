package com.daltevex.util.swing.treetable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Tree selection shared by the tree and the table of a tree table, with a single selected node.
 */
public abstract class TreeTableSelectionModel extends DefaultTreeSelectionModel {
    public abstract void setSelected(DefaultMutableTreeNode node);

    public abstract DefaultMutableTreeNode getSelected();
}
