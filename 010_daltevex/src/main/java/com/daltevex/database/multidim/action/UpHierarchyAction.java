/*
 * Swing action that moves the one selected tree node one place earlier among its siblings. A
 * selection listener recomputes the enabled flag and north arrow icon on every change.
 * actionPerformed removes the node from its parent, reinserts it at the previous position through
 * the hierarchy model and reselects it by its new path.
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

public class UpHierarchyAction extends AbstractHierarchyAction {
    private HierarchyModel hierarchyModel;
    private TreeSelectionModel selectionModel;

    public UpHierarchyAction(HierarchyModel hierarchyModel, TreeSelectionModel selectionModel) {
        super("Up");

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
        hierarchyModel.removeChild(parent, index);
        // Example: A,B,C with B at 1; removal leaves A,C, and inserting at 0 gives B,A,C.
        hierarchyModel.insertChild(parent, child, index - 1);

        selectionModel.setSelectionPath(new TreePath(NodeHelper.getPath(child)));
    }

    private void checkEnabled() {
        if (selectionModel.getSelectionCount() == 1) {
            NodeModel child = (NodeModel) selectionModel.getSelectionPath().getLastPathComponent();
            NodeModel parent = child.getParent();
            int index = parent == null ? -1 : parent.getChildIndex(child);
            // Enabled only for a later child: the first child (index 0) has nothing before it, and
            // the root gets -1.
            setEnabled(index > 0);
        } else {
            setEnabled(false);
        }

        putValue(SMALL_ICON, new ArrowIcon(SwingConstants.NORTH, isEnabled()));
    }
}
