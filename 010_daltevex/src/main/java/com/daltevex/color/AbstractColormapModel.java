/*
 * Shows a colormap as a one-column table: each row is a colormap entry, and its cell holds that
 * entry's ColorModel, with "Color" as the column name. Subclasses provide getColorCount and
 * getColorModel. The row count is the color count, and a row is available only when its entry is
 * not null.
 */
package com.daltevex.color;

import java.awt.Color;

public abstract class AbstractColormapModel implements ColormapModel {

    public Color getColor(int entry) {
        if (getColorModel(entry) != null) {
            return getColorModel(entry).getColor();
        } else {
            return null;
        }
    }

    // Implementation of ColormapModel Interface

    public boolean isAvailable(int row, int column) {
        // The column is ignored, and rows with a null entry are reported as unavailable.
        if (getColorModel(row) != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getObject(int row, int column) {
        return getColorModel(row);
    }

    public Object getColumnName(int column) {
        return "Color";
    }

    public int getColumnIndex(Object name) {
        if (name.equals("Color")) {
            return 0;
        } else {
            // Any name other than "Color" gives -1.
            return -1;
        }
    }

    public Class getClass(int column) {
        return ColorModel.class;
    }

    // Implementation of TableModel Interface

    public int getRowCount() {
        return getColorCount();
    }

    public int getColumnCount() {
        return 1;
    }
}
