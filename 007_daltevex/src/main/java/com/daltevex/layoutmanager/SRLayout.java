package com.daltevex.layoutmanager;

/**
 * A single-row SGLayout in which each cell is a whole column, so every per-cell setting below maps
 * directly to a column setting.
 */
public class SRLayout extends SGLayout {

    /**
     * Constructor for horizontal layout with horizontal gap = 0.
     * 
     * @param columns The number of columns
     */
    public SRLayout(int columns) {
        // The row count is fixed at 1, mirroring SCLayout, and only the column count is chosen.
        super(1, columns);
    }


    /**
     * Constructor for horizontal layout with specified gap.
     *
     * @param columns The number of columns
     * @param gap The margin spaced between cells.
     */
    public SRLayout(int columns, int gap) {
        // Only the gap argument varies from the one-argument form; the fourth argument is passed
        // as 0.
        super(1, columns, gap, 0);
    }

    /**
     * Constructor for horizontal layout with specified gap and specified alignment.
     * For the alignment you can use NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST and CENTER.
     * To align to the top use NORTH, NORTH_EAST or NORTH_WEST.
     * To align to the bottom use SOUTH, SOUTH_EAST or SOUTH_WEST.
     * To center vertically use WEST, EAST or CENTER.
     * If you want to align to the left use the SWING constant LEFT.
     * If you want to align to the right use the SWING constant RIGHT.
     *
     * @param columns The number of columns
     * @param hAlignment The horizontal alignment
     * @param vAlignment The vertial alignment
     * @param gap The margin spaced between cells.
     */
    public SRLayout(int columns, int hAlignment, int vAlignment, int gap) {
        super(1, columns, hAlignment, vAlignment, gap, 0);
    }


    /**
     * Sets the alignment for the specified cell.
     *
     * @param column The column index
     * @param hAlignment The horizontal alignment
     * @param vAlignment The vertial alignment
     * @see #SRLayout(int,int,int,int)
     */
    public void setAlignment(int column, int hAlignment, int vAlignment) {
        // A cell is a whole column here, so setting the cell alignment sets the column alignment.
        setColumnAlignment(column, hAlignment, vAlignment);
    }

    /**
     * Sets the scale for the specified cell.
     * The specifies scale is absolute and will only be divided by the
     * sum of all scales there are a fixed value.
     *
     * @param column The column index
     * @param scale The scale.
     */
    public void setScale(int column, double scale) {
        // The scale applies to the whole column, because each cell of this layout is one column.
        setColumnScale(column, scale);
    }
}
