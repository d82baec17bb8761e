/*
 * Builds mutable colormaps from a shared palette factory. A colormap either maps a numeric range
 * continuously onto a palette or gives each value of a set its own palette color. The table
 * overload reads a column's statistics and picks a diverging, sequential or qualitative colormap.
 */
package com.daltevex.colormap;

import com.daltevex.colormap.implementation.SimpleColormap;
import com.daltevex.colormap.palette.MutablePalette;
import com.daltevex.colormap.palette.PaletteFactory;
import com.daltevex.helper.TableHelper;
import com.daltevex.interval.implementation.ClosedInterval;

import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class ColormapFactory {
    private PaletteFactory paletteFactory;

    /**
     * Shared instance built on the palette factory's own shared instance; the public constructor
     * allows other palette factories.
     */
    private static ColormapFactory ourInstance = new ColormapFactory(PaletteFactory.getInstance());

    public static ColormapFactory getInstance() {
        return ourInstance;
    }

    public ColormapFactory(PaletteFactory paletteFactory) {
        this.paletteFactory = paletteFactory;
    }

    public MutableColormap createSequentialColormap(double min, double max) {
        return createColormap(min, max, paletteFactory.createDefaultSequentialPalette());
    }

    public MutableColormap createDivergingColormap(double min, double max) {
        return createColormap(min, max, paletteFactory.createDefaultDivergingPalette());
    }

    public MutableColormap createSequentialColormap(Set values) {
        // Non-cyclic, so the values' colors are spread evenly across the whole palette.
        return createColormap(values, false, paletteFactory.createDefaultSequentialPalette());
    }

    public MutableColormap createDivergingColormap(Set values) {
        return createColormap(values, false, paletteFactory.createDefaultDivergingPalette());
    }

    public MutableColormap createQualitativeColormap(Set values) {
        // Cyclic, so each value takes the next indexed palette color, wrapping after the palette's
        // color count.
        return createColormap(values, true, paletteFactory.createDefaultQualititativePalette());
    }

    public MutableColormap createColormap(double min, double max, MutablePalette palette) {
        // The interval gets the width max - min, not max, as its second argument; for example, min
        // 2 and max 10 give 2 and 8.
        return new SimpleColormap(new ClosedInterval(min, max - min), palette);
    }

    public MutableColormap createColormap(Set values, boolean cyclic, MutablePalette palette) {
        return new SimpleColormap(values, cyclic, palette);
    }

    public MutableColormap createAlphabeticalColormap(Set values) {
        // Copying into a TreeSet sorts the values, so colors follow their natural order; the
        // values must therefore be mutually comparable.
        TreeSet set = new TreeSet(values);
        return new SimpleColormap(set, false, paletteFactory.createDefaultSequentialPalette());
    }

    public MutableColormap createColormap(TableModel tableModel, int column) {
        TableHelper.ColumnStatistics stat = TableHelper.getColumnStatistics(tableModel, column);
        if (stat.getMin() != null && stat.getMax() != null) {
            // Diverging only when the range strictly straddles zero; for example, -3 to 5 gives
            // diffMin 3, maxDiff 5 and a range of -5 to 5, while 0 to 5 stays sequential.
            if (stat.getMin().doubleValue() < 0 && stat.getMax().doubleValue() > 0) {
                // symmetric range around zero
                double diffMin = 0 - stat.getMin().doubleValue();
                double diffMax = stat.getMax().doubleValue();
                double maxDiff = Math.max(diffMin, diffMax);
                return createDivergingColormap(0 - maxDiff, maxDiff);
            } else {
                return createSequentialColormap(stat.getMin().doubleValue(), stat.getMax().doubleValue());
            }
        } else {
            // non-numeric column: collect the distinct comparable values
            TreeSet values = new TreeSet();
            int valueCount = 0;
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                Object value = tableModel.getValueAt(row, column);
                // Only Comparable values go in because the TreeSet orders them, which fixes the
                // order in which colors are assigned.
                if (value != null && value instanceof Comparable) {
                    values.add(value);
                    valueCount++;
                }
            }
            return createQualitativeColormap(values);
        }
    }
}
