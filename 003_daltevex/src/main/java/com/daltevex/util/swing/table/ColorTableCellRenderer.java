/*
 * Renders a Color cell value as a centered colored icon with no text, reusing the superclass's
 * table styling for selection and focus.
 */
package com.daltevex.util.swing.table;

import com.daltevex.util.swing.icon.ColoredIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer drawing a small colored icon without text.
 */
public class ColorTableCellRenderer extends SimpleTableCellRenderer implements TableCellRenderer {

    public final Component getTableCellRendererComponent(final JTable table,
                                                         Object value,
                                                         final boolean isSelected,
                                                         final boolean hasFocus,
                                                         final int row,
                                                         final int column) {
        // The cell value must be a Color, or this cast throws ClassCastException.
        final Color color = (Color) value;
        // Passing null up means the superclass shows no text beside the icon.
        value = null;

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A new icon is built on every call from the cell's color.
        setIcon(new ColoredIcon(color, 16, 16, 4, 4, 9, 9));
        setHorizontalAlignment(CENTER);
        return this;
    }

}
