/*
 * A JTable cell editor that keeps showing the cell through the inherited renderer and edits the
 * color in a separate, non-modal JColorChooser dialog. getTableCellEditorComponent loads the
 * cell's Color into the chooser, and shouldSelectCell opens the dialog. The dialog's OK and Cancel
 * buttons notify the registered CellEditorListeners, which read the result through
 * getCellEditorValue. stopCellEditing and cancelCellEditing only hide the dialog and notify no
 * one.
 */
package com.daltevex.util.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

public final class ColorTableCellEditor extends ColorTableCellRenderer implements TableCellEditor {
    private final JColorChooser colorChooser;
    private final JDialog colorDialog;
    private final EventListenerList listenerList = new EventListenerList();
    private final ChangeEvent event = new ChangeEvent(this);
    /**
     * Minimum number of mouse clicks that starts editing; with the default of 1 a single click is
     * enough.
     */
    protected int clickCountToStart = 1;

    public ColorTableCellEditor(Component parentComponent) {
        colorChooser = new JColorChooser();
        // The dialog is created once with no owner and is not modal, so the table stays usable
        // while it is open; the first listener runs on OK and the second on Cancel.
        colorDialog = JColorChooser.createDialog(null, "Color", false, colorChooser, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                fireEditingStopped();
                }
            },
            new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                fireEditingCanceled();
                }
            });
        // The position is fixed once, relative to the component given at construction.
        colorDialog.setLocationRelativeTo(parentComponent);
    }


    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A non-Color value leaves the chooser holding the color from the previous edit.
        if (value instanceof Color) {
            colorChooser.setColor((Color) value);
        }
        // Passes hasFocus as true, so the editing cell is drawn the way a focused cell is
        // rendered.
        return getTableCellRendererComponent(table, value, isSelected, true, row, column);
    }

    @Override
    public final boolean isCellEditable(EventObject anEvent) {
        // Keyboard or programmatic events always start editing; for example, with
        // clickCountToStart set to 2, a single click returns false and a double click returns
        // true.
        if (anEvent instanceof MouseEvent) {
            if(((MouseEvent)anEvent).getClickCount() >= clickCountToStart) {
                return true;
            }
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final boolean shouldSelectCell(EventObject anEvent) {
        // The dialog is shown here, so the chooser opens whenever the table asks this question;
        // true also lets the cell be selected.
        colorDialog.setVisible(true);
        return true;
    }

    @Override
    public final void cancelCellEditing() {
        // Only hides the dialog and fires no event, so a cancel started by the table does not call
        // back into its listeners.
        colorDialog.setVisible(false);
    }

    @Override
    public final boolean stopCellEditing() {
        colorDialog.setVisible(false);
        return true;
    }

    @Override
    public final Object getCellEditorValue() {
        // The chooser's current color, which is the one picked when OK was pressed.
        return colorChooser.getColor();
    }

    @Override
    public final void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    @Override
    public final void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    private void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList keeps type/listener pairs in one flat array, so the loop steps by two
        // from the end and notifies listeners in reverse order of registration.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            ((CellEditorListener) listeners[i + 1]).editingStopped(event);
        }
    }

    private void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            ((CellEditorListener) listeners[i + 1]).editingCanceled(event);
        }
    }

    /**
     * Takes effect on the next isCellEditable call.
     */
    public void setClickCountToStart(int clickCountToStart) {
        this.clickCountToStart = clickCountToStart;
    }

}
