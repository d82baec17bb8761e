package com.daltevex.layoutmanager;

/**
 * A single-column SGLayout in which each cell is a whole row, so every per-cell setting below maps
 * directly to a row setting.
 */
public class SCLayout extends SGLayout {

    /**
     * Constructor for vertical layout with vertical gap = 0.
     *
     * @param rows The number of rows
     */
    public SCLayout(int rows) {
        // The column count is fixed at 1, as SRLayout fixes the row count, and only the row count
        // is chosen.
        super(rows, 1);
    }

    /**
     * Constructor for vertical layout with specified gap.
     *
     * @param rows The number of rows
     * @param gap  The margin spaced between cells.
     */
    public SCLayout(int rows, int gap) {
        // The cells are stacked vertically, so the gap is the vertical one.
        super(rows, 1, 0, gap);
    }

    /**
     * Constructor for vertical layout with specified gap and specified alignment.
     * For the alignment you can use NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST and CENTER.
     * To align to the top use NORTH, NORTH_EAST or NORTH_WEST.
     * To align to the bottom use SOUTH, SOUTH_EAST or SOUTH_WEST.
     * To center vertically use WEST, EAST or CENTER.
     * If you want to align to the left use the SWING constant LEFT.
     * If you want to align to the right use the SWING constant RIGHT.
     *
     * @param rows       The number of rows
     * @param hAlignment The horizontal alignment
     * @param vAlignment The vertial alignment
     * @param gap        The margin spaced between cells.
     */
    public SCLayout(int rows, int hAlignment, int vAlignment, int gap) {
        super(rows, 1, hAlignment, vAlignment, 0, gap);
    }

    /**
     * Sets the alignment for the specified cell.
     *
     * @param index      The row index
     * @param hAlignment The horizontal alignment
     * @param vAlignment The vertial alignment
     * @see #SCLayout(int,int,int,int)
     */
    public void setAlignment(int index, int hAlignment, int vAlignment) {
        // A cell is a whole row here, so setting the cell alignment sets the row alignment.
        setRowAlignment(index, hAlignment, vAlignment);
    }

    /**
     * Sets the scale for the specified cell.
     * The specifies scale is absolute and will only be divided by the
     * sum of all scales there are a fixed value.
     *
     * @param cell  The row index
     * @param scale The scale.
     */
    public void setScale(int cell, double scale) {
        // The scale applies to the whole row, because each cell of this layout is one row.
        setRowScale(cell, scale);
    }

}
