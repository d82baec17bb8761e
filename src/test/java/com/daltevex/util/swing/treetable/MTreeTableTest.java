/*
 * Builds a flat MTreeTable of three city rows and checks header sorting. A click on a column sorts
 * ascending, a second click on the same column reverses the order, and a click on another column
 * sorts by that column.
 */
package com.daltevex.util.swing.treetable;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class MTreeTableTest {

    private static void click(JTableHeader header, int column) {
        Rectangle r = header.getHeaderRect(column);
        // Sends MOUSE_CLICKED and then MOUSE_RELEASED at a point 5 pixels inside the column's
        // header rectangle. The table and header are sized by hand in the test so that this
        // rectangle has an area to hit.
        for (int id : new int[]{MouseEvent.MOUSE_CLICKED, MouseEvent.MOUSE_RELEASED}) {
            header.dispatchEvent(new MouseEvent(header, id, 0L, InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    @Test
    public void headerClickSortsThenInverts() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode(new Object[]{"Bern", 140000}));
        root.add(new DefaultMutableTreeNode(new Object[]{"Zurich", 420000}));
        root.add(new DefaultMutableTreeNode(new Object[]{"Basel", 170000}));
        MTreeTable table = new MTreeTable(new MTreeTableModel(root, new String[]{"City", "Population"}), true);
        table.setSize(300, 100);
        table.getTableHeader().setSize(300, 20);
        assertEquals(3, table.getRowCount());
        click(table.getTableHeader(), 1);
        // Ascending by population gives Bern 140000, Basel 170000, Zurich 420000, so Zurich ends
        // up last.
        assertEquals(140000, table.getValueAt(0, 1));
        assertEquals("Zurich", table.getValueAt(2, 0));
        click(table.getTableHeader(), 1);
        assertEquals(420000, table.getValueAt(0, 1));
        click(table.getTableHeader(), 0);
        assertEquals("Basel", table.getValueAt(0, 0));
    }
}
