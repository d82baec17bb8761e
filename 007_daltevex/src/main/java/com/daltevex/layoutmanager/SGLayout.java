/*
 * Grid layout manager with a scale for each row and column and an alignment for each cell. The
 * constructors fill the alignment grids and set every scale to 1; the setters change them
 * afterwards, and changes take effect at the next layout. layoutContainer asks cells for the start
 * of each column and row, then places the components in reading order, shrinking a component to
 * its preferred size when its cell has an alignment. Size queries ignore the scales and use the
 * largest component for every cell.
 */
package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.SwingConstants;

/**
 * A scaled grid: like GridLayout, the components fill the cells row by row, but each row and
 * column takes a share of the space in proportion to its scale (1 by default). Without an
 * alignment a component fills its cell; with one, it keeps its preferred size and is placed in
 * the cell: horizontally by SwingConstants LEFT, CENTER or RIGHT, vertically by the compass
 * constants (NORTH... to the top, SOUTH... to the bottom, others centred).
 */
public class SGLayout implements LayoutManager {

    /**
     * Marker alignment meaning fill the cell; it must differ from every case label of both
     * switches, which the compiler checks.
     */
    private static final int FILL = -1;

    private final int rows;
    private final int columns;
    private final int hgap;
    private final int vgap;
    /**
     * Indexed [row][column]; a cell keeps the alignment it was last given, so where a row and a
     * column cross, the later of setRowAlignment and setColumnAlignment wins.
     */
    private final int[][] hAlignments;
    private final int[][] vAlignments;
    /**
     * Relative weights: only their ratios matter, since cells divides each running total by their
     * sum.
     */
    private final double[] rowScales;
    private final double[] columnScales;

    public SGLayout(int rows, int columns) {
        this(rows, columns, 0, 0);
    }

    public SGLayout(int rows, int columns, int hgap, int vgap) {
        this(rows, columns, FILL, FILL, hgap, vgap);
    }

    /**
     * hAlignment and vAlignment apply to every cell; FILL, which the shorter constructors pass,
     * makes each component fill its cell.
     */
    public SGLayout(int rows, int columns, int hAlignment, int vAlignment, int hgap, int vgap) {
        this.rows = rows;
        this.columns = columns;
        this.hgap = hgap;
        this.vgap = vgap;
        hAlignments = new int[rows][columns];
        vAlignments = new int[rows][columns];
        for (int r = 0; r < rows; r++) {
            java.util.Arrays.fill(hAlignments[r], hAlignment);
            java.util.Arrays.fill(vAlignments[r], vAlignment);
        }
        rowScales = new double[rows];
        columnScales = new double[columns];
        java.util.Arrays.fill(rowScales, 1.0);
        java.util.Arrays.fill(columnScales, 1.0);
    }

    public void setRowAlignment(int row, int hAlignment, int vAlignment) {
        for (int c = 0; c < columns; c++) {
            hAlignments[row][c] = hAlignment;
            vAlignments[row][c] = vAlignment;
        }
    }

    public void setColumnAlignment(int column, int hAlignment, int vAlignment) {
        for (int r = 0; r < rows; r++) {
            hAlignments[r][column] = hAlignment;
            vAlignments[r][column] = vAlignment;
        }
    }

    public void setRowScale(int row, double scale) {
        rowScales[row] = scale;
    }

    public void setColumnScale(int column, double scale) {
        columnScales[column] = scale;
    }

    /**
     * Components are placed by their index in the container, so names and removals need no
     * bookkeeping here.
     */
    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * Every cell is as large as the largest component, as in GridLayout.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        // Holds the AWT tree lock so that the component list and the sizes do not change while
        // they are read.
        synchronized (parent.getTreeLock()) {
            int w = 0;
            int h = 0;
            for (Component c : parent.getComponents()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                w = Math.max(w, d.width);
                h = Math.max(h, d.height);
            }
            Insets insets = parent.getInsets();
            // Example: 3 columns whose widest component is 50, with hgap 5 and no insets, give
            // 3*50 + 2*5 = 160.
            return new Dimension(insets.left + insets.right + columns * w + (columns - 1) * hgap,
                    insets.top + insets.bottom + rows * h + (rows - 1) * vgap);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            // xs has columns + 1 entries and ys has rows + 1; the extra entry lets the end of the
            // last cell be computed like the others.
            int[] xs = cells(insets.left, parent.getWidth() - insets.left - insets.right, hgap, columnScales);
            int[] ys = cells(insets.top, parent.getHeight() - insets.top - insets.bottom, vgap, rowScales);
            // Components beyond rows * columns are not placed and keep whatever bounds they had.
            int n = Math.min(parent.getComponentCount(), rows * columns);
            for (int i = 0; i < n; i++) {
                // Row-major order: with 3 columns, component 4 goes to row 1, column 1.
                int r = i / columns;
                int c = i % columns;
                int x = xs[c];
                int y = ys[r];
                // Each cell ends one gap before the next start; the final entry holds an extra
                // gap, so the last cell also gets its full length.
                int w = xs[c + 1] - hgap - x;
                int h = ys[r + 1] - vgap - y;
                Component component = parent.getComponent(i);
                Dimension d = component.getPreferredSize();
                // With an alignment, the width is clamped to the preferred width but never grows
                // beyond the cell.
                switch (hAlignments[r][c]) {
                    case FILL:
                        break;
                    case SwingConstants.LEFT:
                        w = Math.min(w, d.width);
                        break;
                    case SwingConstants.RIGHT:
                        x += w - Math.min(w, d.width);
                        w = Math.min(w, d.width);
                        break;
                    // CENTER and any value not listed centre the component; integer division puts
                    // an odd leftover pixel on the right, e.g. cell 101, preferred 50: x moves by
                    // 25, leaving 26 on the right.
                    default:
                        x += (w - Math.min(w, d.width)) / 2;
                        w = Math.min(w, d.width);
                }
                switch (vAlignments[r][c]) {
                    case FILL:
                        break;
                    case SwingConstants.NORTH:
                    case SwingConstants.NORTH_EAST:
                    case SwingConstants.NORTH_WEST:
                        h = Math.min(h, d.height);
                        break;
                    case SwingConstants.SOUTH:
                    case SwingConstants.SOUTH_EAST:
                    case SwingConstants.SOUTH_WEST:
                        y += h - Math.min(h, d.height);
                        h = Math.min(h, d.height);
                        break;
                    // Everything not listed, including CENTER, EAST and WEST, centres the
                    // component vertically.
                    default:
                        y += (h - Math.min(h, d.height)) / 2;
                        h = Math.min(h, d.height);
                }
                component.setBounds(x, y, w, h);
            }
        }
    }

    /**
     * @return the start of each cell, and at the end the length plus one gap; each cell ends one
     * gap before the next start
     */
    private static int[] cells(int start, int length, int gap, double[] scales) {
        double sum = 0;
        for (double scale : scales) {
            sum += scale;
        }
        // Space left for the cells after the gaps between them; n cells have n - 1 gaps.
        int space = length - (scales.length - 1) * gap;
        int[] starts = new int[scales.length + 1];
        double done = 0;
        for (int i = 0; i < scales.length; i++) {
            // Each start is the truncated share of the preceding scales plus the gaps before it.
            // Example: start 0, length 100, gap 10, scales 1 and 3 give space 90 and starts 0 and
            // (int)(90*1/4) + 10 = 32.
            starts[i] = start + (int) (space * done / sum) + i * gap;
            done += scales[i];
        }
        // The end is not truncated, so the last cell takes up any pixels that earlier truncation
        // left over; in the example the end is 0 + 90 + 20 = 110, so the cells are 22 and 68 wide
        // and fill 100.
        starts[scales.length] = start + space + scales.length * gap;
        return starts;
    }
}
