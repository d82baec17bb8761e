package com.daltevex.data.table;

/**
 * Base of the table models of this package: Swing's AbstractTableModel.
 */
public abstract class AbstractTableModel extends javax.swing.table.AbstractTableModel {
}
