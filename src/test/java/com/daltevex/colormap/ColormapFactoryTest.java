/*
 * Tests ColormapFactory, which picks a colormap from a table column's contents: a symmetric
 * diverging map for numbers that cross zero, one colour per distinct value for text, and the
 * palette's null colour for anything unknown.
 */
package com.daltevex.colormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ColormapFactoryTest {

    @Test
    public void columnAcrossZeroGetsSymmetricDivergingMap() {
        // The values -3, 1 and 5 cross zero, so the interval becomes -5 to 5, set by the largest
        // magnitude.
        DefaultTableModel tm = new DefaultTableModel(new Object[][]{{-3.0}, {1.0}, {5.0}}, new Object[]{"v"});
        MutableColormap map = ColormapFactory.getInstance().createColormap(tm, 0);
        assertEquals(-5, map.getInterval().getStart(), 0);
        assertEquals(5, map.getInterval().getEnd(), 0);
        // Zero falls in the middle of the symmetric interval, at palette position 0.5, and 5 falls
        // at 1.0.
        assertEquals(map.getPalette().getColor(0.5), map.getColor(0));
        assertEquals(map.getPalette().getColor(1.0), map.getColor(5));
    }

    @Test
    public void textColumnGetsOneColourPerValue() {
        // Distinct values are ordered: "a" gets palette colour 0 and "b" gets colour 1, even
        // though "b" comes first in the column.
        DefaultTableModel tm = new DefaultTableModel(new Object[][]{{"b"}, {"a"}, {"b"}}, new Object[]{"v"});
        MutableColormap map = ColormapFactory.getInstance().createColormap(tm, 0);
        assertEquals(map.getPalette().getColor(0), map.getColor("a"));
        assertEquals(map.getPalette().getColor(1), map.getColor("b"));
        assertEquals(map.getPalette().getNullColor(), map.getColor("c"));
    }

    @Test
    public void alphabeticalMapUsesTheGivenValues() {
        // Only the given values get colours; "A" is not in the set and gets the null colour.
        MutableColormap map = ColormapFactory.getInstance().createAlphabeticalColormap(new TreeSet<>(Arrays.asList("x", "y")));
        assertEquals(map.getPalette().getNullColor(), map.getColor("A"));
        assertNotEquals(map.getPalette().getNullColor(), map.getColor("y"));
    }

    @Test
    public void textMapGivesOtherValuesTheNullColour() {
        DefaultTableModel tm = new DefaultTableModel(new Object[][]{{"b"}, {"a"}}, new Object[]{"v"});
        MutableColormap map = ColormapFactory.getInstance().createColormap(tm, 0);
        // A value of another type, here the integer 3, is not among the text values and gets the
        // null colour.
        assertEquals(map.getPalette().getNullColor(), map.getColor(3));
    }
}
