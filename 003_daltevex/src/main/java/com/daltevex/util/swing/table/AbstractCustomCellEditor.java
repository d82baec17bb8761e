package com.daltevex.util.swing.table;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor whose value the subclass sets before editing stops.
 */
public abstract class AbstractCustomCellEditor extends AbstractCellEditor implements TableCellEditor {
    private Object cellEditorValue;

    public Object getCellEditorValue() {
        return cellEditorValue;
    }

    protected void setCellEditorValue(Object cellEditorValue) {
        this.cellEditorValue = cellEditorValue;
    }
}
