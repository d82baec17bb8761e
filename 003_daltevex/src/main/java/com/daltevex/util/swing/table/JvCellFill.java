package com.daltevex.util.swing.table;

/**
 * Methods to fill a range of cells in a given context.
 */
interface JvCellFill {
    /**
     * Both methods act on the given table model. undoFill is the undo counterpart of doFill.
     */
    void doFill(JvUndoableTableModel target);
    void undoFill(JvUndoableTableModel target);
}
