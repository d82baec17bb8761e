/*
 * Swing action that lifts the one selected tree node a level, from under its parent to under its
 * grandparent. A selection listener recomputes the enabled state and west arrow icon on every
 * change. actionPerformed detaches the node from its parent at its current index, hands it to the
 * grandparent via addChild on the hierarchy model, and reselects it by its new path.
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

public class LeftHierarchyAction extends AbstractHierarchyAction {
    private HierarchyModel hierarchyModel;
    private TreeSelectionModel selectionModel;

    public LeftHierarchyAction(HierarchyModel hierarchyModel, TreeSelectionModel selectionModel) {
        super("Left");

        this.hierarchyModel = hierarchyModel;
        this.selectionModel = selectionModel;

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
        NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
        NodeModel parent = child.getParent();
        int index = parent.getChildIndex(child);
        // The grandparent is read before the move; checkEnabled only enables the action when it
        // exists.
        NodeModel grandParent = parent.getParent();
        hierarchyModel.removeChild(parent, index);
        hierarchyModel.addChild(grandParent, child);

        selectionModel.setSelectionPath(new TreePath(NodeHelper.getPath(child)));
    }

    private void checkEnabled() {
        if (selectionModel.getSelectionCount() == 1) {
            NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
            NodeModel parent = child.getParent();
            // Needs depth two or more: under root > A > B, B can move, but A (grandparent null)
            // and root (parent null) cannot.
            setEnabled(parent != null && parent.getParent() != null);
        } else {
            setEnabled(false);
        }

        putValue(SMALL_ICON, new ArrowIcon(SwingConstants.WEST, isEnabled()));
    }
}
