/*
 * Swing action that moves the one selected tree node one place later among its siblings. It
 * listens to the tree selection model and recomputes its enabled state and arrow icon on every
 * selection change. actionPerformed then removes the node from its parent, reinserts it one
 * position further on through the hierarchy model and reselects it by its new path.
 */
package com.daltevex.database.multidim.action;

import com.daltevex.database.multidim.HierarchyModel;
import com.daltevex.database.multidim.NodeHelper;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.util.swing.icon.ArrowIcon;

import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DownHierarchyAction extends AbstractHierarchyAction {
    private HierarchyModel hierarchyModel;
    private TreeSelectionModel selectionModel;

    public DownHierarchyAction(HierarchyModel hierarchyModel, TreeSelectionModel selectionModel) {
        super("Down");

        this.hierarchyModel = hierarchyModel;
        this.selectionModel = selectionModel;

        // Keeps the enabled flag and icon in step with the selection, so the action can only be
        // triggered when a move is possible.
        selectionModel.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                checkEnabled();
            }
        });

        checkEnabled();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Relies on checkEnabled: exactly one node with a parent is selected, and it is not the
        // last child. Example: children A,B,C with B at 1; removal leaves A,C, and inserting at 2
        // gives A,C,B.
        NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
        NodeModel parent = child.getParent();
        int index = parent.getChildIndex(child);
        hierarchyModel.removeChild(parent, index);
        hierarchyModel.insertChild(parent, child, index + 1);

        selectionModel.setSelectionPath(new TreePath(NodeHelper.getPath(child)));
    }

    private void checkEnabled() {
        if (selectionModel.getSelectionCount() == 1) {
            NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
            NodeModel parent = child.getParent();
            int index = parent == null ? -1 : parent.getChildIndex(child);
            // Disabled for the root and for the last child, which have no later sibling.
            setEnabled(parent != null && index < parent.getChildCount() - 1);
        } else {
            setEnabled(false);
        }

        putValue(SMALL_ICON, new ArrowIcon(SwingConstants.SOUTH, isEnabled()));
    }
}
