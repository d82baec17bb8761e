package com.daltevex.util.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The base of the table cell renderers here.
 */
public class SimpleTableCellRenderer extends DefaultTableCellRenderer {
}
