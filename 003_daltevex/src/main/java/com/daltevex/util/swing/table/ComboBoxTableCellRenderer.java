package com.daltevex.util.swing.table;

import com.daltevex.color.ColorHelper;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A class which implements a renderer for a JTable which uses 
 * a combo box instead of a rubber stamp JLabel.
 */

public class ComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer {


    /**
     * Constructor for this class.
     */
    public ComboBoxTableCellRenderer(Object[] choices) {
        super(choices);
    }

    /**
     * Returns the Component used to draw the cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A single combo is reused for every cell, so the selection is set again on each call.
        setSelectedItem(value);

        // Make the renderer reflect the selection status
        if (isSelected) {
            setForeground(table.getSelectionForeground());

            // Non-editable cells get a background darkened by a factor of 0.96, whether selected
            // or not, so they stand apart from editable ones.
            if (table.isCellEditable(row, column)) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(ColorHelper.darker(table.getSelectionBackground(), .96));
            }
        } else {
            setForeground(table.getForeground());

            if (table.isCellEditable(row, column)) {
                setBackground(table.getBackground());
            } else {
                setBackground(ColorHelper.darker(table.getBackground(), .96));
            }
        }

        return this;
    }
}
