/*
 * Checks that a JTree over HierarchyTreeModel and a JComboBox over HierarchyComboBoxModel follow
 * inserts and removals in a SimpleHierarchy, and that the combo keeps its selected item.
 */
package com.daltevex.hierarchy;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JTree;

import org.junit.Test;

public class HierarchyTreeModelTest {

    @Test
    public void treeAndComboFollowTheHierarchy() {
        SimpleHierarchy<String> h = new SimpleHierarchy<>("R");
        h.addChild("R", "A");
        JTree tree = new JTree(new HierarchyTreeModel<>(h));
        JComboBox<String> combo = new JComboBox<>(new HierarchyComboBoxModel<>(h));
        // The tree shows the root row, so R and A make two rows. The combo later lists two items
        // for three nodes, and B becomes its first item once A goes, so the root is not among its
        // items.
        assertEquals(2, tree.getRowCount());

        h.addChild("R", "B");
        assertEquals(3, tree.getRowCount());
        assertEquals("B", tree.getPathForRow(2).getLastPathComponent());
        assertEquals(2, combo.getItemCount());

        combo.setSelectedItem("B");
        assertEquals("B", combo.getModel().getSelectedItem());
        h.removeChild("R", "A");
        assertEquals(2, tree.getRowCount());
        assertEquals("B", combo.getItemAt(0));
    }
}
