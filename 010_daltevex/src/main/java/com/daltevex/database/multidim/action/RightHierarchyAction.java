/*
 * Swing action that nests the one selected tree node under its preceding sibling, one level
 * deeper. On every selection change a listener re-evaluates whether the node has an earlier
 * sibling and updates the enabled flag and east arrow icon. actionPerformed removes the node from
 * its parent, adds it to that sibling through the hierarchy model and reselects it by its new
 * path.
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

public class RightHierarchyAction extends AbstractHierarchyAction {
    private HierarchyModel hierarchyModel;
    private TreeSelectionModel selectionModel;

    public RightHierarchyAction(HierarchyModel hierarchyModel, TreeSelectionModel selectionModel) {
        super("Right");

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
        // The sibling at index - 1 becomes the new parent; removing the node at index leaves that
        // position unchanged. Example: A,B,C with B at 1 puts B under A and leaves A,C.
        NodeModel newParent = parent.getChild(index - 1);
        hierarchyModel.removeChild(parent, index);
        hierarchyModel.addChild(newParent, child);

        selectionModel.setSelectionPath(new TreePath(NodeHelper.getPath(child)));
    }

    private void checkEnabled() {
        if (selectionModel.getSelectionCount() == 1) {
            NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
            NodeModel parent = child.getParent();
            // The root yields -1, so the test below fails without touching a missing parent.
            int index = parent == null ? -1 : parent.getChildIndex(child);
            // Disabled for the root and the first child, which have no preceding sibling to move under.
            setEnabled(index > 0);
        } else {
            setEnabled(false);
        }

        putValue(SMALL_ICON, new ArrowIcon(SwingConstants.EAST, isEnabled()));
    }
}
