/*
 * Builds merged rows from an input table by depth-first search. Each input row is merged with a
 * later row whose difference factor reaches minDiffFactor, and the search continues from that
 * later row with the merged result. leafOnly stores merges that could not be extended further, and
 * rootsOnly stores those that were; with both set both kinds are stored, and with neither nothing
 * is. Input rows alone are never stored. Merged rows are live views over their two sources, and
 * every accessor reads the stored row-major model.
 */
package com.daltevex.data.combinatorics;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.AbstractRowModel;
import com.daltevex.data.row.RowIterator;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class Combinatorics3DataModel extends AbstractDataModel {
    /**
     * Both operation codes are 0, so either one selects the first case of its switch in
     * CombinedRowModel; any other code gives NaN for numbers or an empty string for text.
     */
    public static final int CONCATENATE = 0;
    public static final int MAX = 0;

    private RowMajorDataModel rowMajorDataModel;

    public Combinatorics3DataModel(DataModel firstDataModel, int stringOp, int numberOp, double minDiffFactor, boolean leafOnly, boolean rootsOnly) {
        // Created before the loop because process appends to it during recursion.
        rowMajorDataModel = new RowMajorDataModel();
        // The partner rows always come from the input table; merged rows appear only as the first
        // argument of process.
        DataModel secondDataModel = firstDataModel;
        for (int first = 0; first < firstDataModel.getRowCount(); first++) {
           System.err.println("Processing: " + first);

            RowModel firstRowModel = firstDataModel.getRowModel(first);
            process(firstRowModel, secondDataModel, first, stringOp, numberOp, minDiffFactor, leafOnly, rootsOnly);
        }
    }

    /**
     * Combines firstRowModel with every later row whose difference factor reaches minDiffFactor, then
     * recurses from that row with the combined row. It returns whether any row qualified. Example
     * with rows 0, 1 and 2 all qualifying: 0+1, then 0+1+2, then 0+2.
     */
    private boolean process(RowModel firstRowModel, DataModel dataModel, int index, int stringOp, int numberOp, double minDiffFactor, boolean leafOnly, boolean rootsOnly) {
        boolean found = false;
        Vector v = new Vector();
        // Only later indices are tried, so each group of input rows is reached along one
        // increasing path; for example, rows 0 and 2 are merged from row 0 and never from row 2.
        for (int i = index + 1; i < dataModel.getRowCount(); i++) {
            RowModel secondRowModel = dataModel.getRowModel(i);

            double diffFactor = diffFactor(firstRowModel, secondRowModel);
            if (diffFactor >= minDiffFactor) {
                RowModel rowModel = new CombinedRowModel(firstRowModel, secondRowModel, stringOp, numberOp);

                // Searches on from row i with the merged row. The call depth is bounded by the
                // number of rows after index.
                boolean extended = process(rowModel, dataModel, i, stringOp, numberOp, minDiffFactor, leafOnly, rootsOnly);
                // Stores this merge depending on whether it could be extended; both flags can
                // store the same row.
                if (leafOnly && !extended) {
                    rowMajorDataModel.addRowModel(rowModel);
                }
                if (rootsOnly && extended) {
                    rowMajorDataModel.addRowModel(rowModel);
                }

                found = true;
            }
        }

        return found;
    }

    /**
     * Counts the columns each row has and the other lacks, then returns the missing share of the
     * row with fewer such columns.
     */
    private double diffFactor(RowModel firstRowModel, RowModel secondRowModel) {
        int firstColumnAvailable = 0;
        int secondColumnAvailable = 0;
        int firstDiffCount = 0;
        int secondDiffCount = 0;
        int diffCount = 0;

        for (int column = 0; column < firstRowModel.getColumnCount(); column++) {
            if (firstRowModel.isAvailable(column)) {
                firstColumnAvailable++;
            }
            if (secondRowModel.isAvailable(column)) {
                secondColumnAvailable++;
            }

            if (firstRowModel.isAvailable(column) && secondRowModel.isAvailable(column)) {
            } else {
                if (firstRowModel.isAvailable(column) && !secondRowModel.isAvailable(column)) {
                    firstDiffCount++;
                }
                if (!firstRowModel.isAvailable(column) && secondRowModel.isAvailable(column)) {
                    secondDiffCount++;
                }

                if ((firstRowModel.isAvailable(column) && secondRowModel.isAvailable(column)) ||
                        (!firstRowModel.isAvailable(column) && !secondRowModel.isAvailable(column))) {
                } else {
                    diffCount++;
                }
            }
        }

        // Ties use the second row. For example, first A, B, C and second A, D give 2 ≥ 1, so the
        // result is 1/2 = 0.5. Rows with matching columns give 0, and rows with none available
        // give NaN, which never passes the >= test.
        if (firstDiffCount >= secondDiffCount) {
            return (double) secondDiffCount / (double) secondColumnAvailable;
        } else {
            return (double) firstDiffCount / (double) firstColumnAvailable;
        }

    }

    /**
     * Merges two rows lazily, recomputing every value on each read. Merging a merged row nests
     * these wrappers one inside another. Column count, names and types come from the first row.
     */
    private class CombinedRowModel extends AbstractRowModel {

        private RowModel first;
        private RowModel second;
        private int stringOp;
        private int numberOp;

        public CombinedRowModel(RowModel first, RowModel second, int stringOp, int numberOp) {
            this.first = first;
            this.second = second;
            this.stringOp = stringOp;
            this.numberOp = numberOp;
        }

        public boolean isAvailable(int column) {
            if (first.isAvailable(column) || second.isAvailable(column)) {
                return true;
            } else {
                return false;
            }
        }

        public Object getObject(int column) {
            // Whether a column is numeric is decided by the first row's column type alone.
            if (Number.class.isAssignableFrom(first.getMembership(column))) {
                if (first.isAvailable(column) && second.isAvailable(column)) {
                    switch (numberOp) {
                        case MAX:
                            // For example, 3 and 5 give 5.0, always boxed as a Double.
                            return new Double(Math.max(((Number) first.getObject(column)).doubleValue(), ((Number) second.getObject(column)).doubleValue()));
                    }
                    return new Double(Double.NaN);
                } else if (first.isAvailable(column)) {
                    return first.getObject(column);
                } else {
                    return second.getObject(column);
                }
            } else {
                switch (stringOp) {
                    case CONCATENATE:
                        // Checks the second row first, so a column neither row has returns the
                        // first row's value for it.
                        if (!second.isAvailable(column)) {
                            return first.getObject(column);
                        } else if (!first.isAvailable(column)) {
                            return second.getObject(column);
                        } else if (first.getObject(column).equals(second.getObject(column))) {
                            return first.getObject(column);
                        } else {
                            // For example, "a" and "b" become "a, b"; equal texts are kept once.
                            return first.getObject(column) + ", " + second.getObject(column);
                        }
                }
                return "";
            }
        }

        public int getColumnCount() {
            return first.getColumnCount();
        }

        public Object getName(int column) {
            return first.getName(column);
        }

        public Class getMembership(int column) {
            return first.getMembership(column);
        }

        public RowIterator createRowIterator() {
            return null;
        }
    }

    /**
     * All table accessors read the stored merged rows, not the input table.
     */
    public boolean isAvailable(int row, int column) {
        return rowMajorDataModel.isAvailable(row, column);
    }

    public Object getObject(int row, int column) {
        return rowMajorDataModel.getObject(row, column);
    }

    public Object getColumnName(int column) {
        return rowMajorDataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        return rowMajorDataModel.getClass(column);
    }

    public int getRowCount() {
        return rowMajorDataModel.getRowCount();
    }

    public int getColumnCount() {
        return rowMajorDataModel.getColumnCount();
    }
}
