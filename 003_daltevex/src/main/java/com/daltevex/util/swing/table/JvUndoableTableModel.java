package com.daltevex.util.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model whose cell fills can be undone.
 */
interface JvUndoableTableModel extends TableModel {
}
