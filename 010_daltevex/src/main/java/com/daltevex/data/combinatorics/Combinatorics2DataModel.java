/*
 * Builds a table of merged rows from one input table. Pairs of rows qualify when each has enough
 * columns the other lacks, measured against minDiffFactor. Starting from each input row, it
 * repeatedly pairs that row with input rows and then with merged rows, until a pass adds nothing.
 * Entries and source-row sets keep the same pairing or the same group of input rows from being
 * merged twice. Merged values are computed once when a row is built, and every accessor reads the
 * finished row-major model.
 */
package com.daltevex.data.combinatorics;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.AbstractRowModel;
import com.daltevex.data.row.RowIterator;
import com.daltevex.data.row.RowModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Combinatorics2DataModel extends AbstractDataModel {
    /**
     * Both operation codes are 0, so either one selects the first case of its switch in
     * CombinedRowModel; any other code gives NaN for numbers or an empty string for text.
     */
    public static final int CONCATENATE = 0;
    public static final int MAX = 0;

    /**
     * Holds the merged rows once the constructor finishes; all table accessors forward to it.
     */
    private DataModel dataModel;

    public Combinatorics2DataModel(DataModel firstDataModel, int stringOp, int numberOp, double minDiffFactor) {
        // Records index pairs already merged. Being a TreeSet, its lookups go through
        // Entry.compareTo rather than hashCode.
        Set set = new TreeSet();
        // The source rows of each combined row, and each set of source rows combined so far. A
        // combined row that already holds the first row, or a set made before, is not made again.
        List members = new ArrayList();
        Set combinations = new HashSet();

        // On the first pass the second side is the input, so input rows are paired with each
        // other. After any pass it becomes the merged model and is not reset for the next first
        // row, so later passes pair input rows with merged rows.
        DataModel secondDataModel = firstDataModel;
        RowMajorDataModel rowMajorDataModel = new RowMajorDataModel();
        for (int first = 0; first < firstDataModel.getRowCount(); first++) {
           // Keep combining until a pass adds no new rows
           while (true) {
               // Row count before this pass; if the pass adds nothing, the loop for this first row
               // stops.
               final int rowMajorRowCount = rowMajorDataModel.getRowCount();

               // The bound is read once, so rows appended during this pass are paired only in the
               // next pass.
               final int secondRowCount = secondDataModel.getRowCount();
               for (int second = 0; second < secondRowCount; second++) {
                   // Skips pairing an input row with itself; against the merged model the same
                   // indices mean different rows and are not skipped.
                   if (firstDataModel == secondDataModel && firstDataModel == secondDataModel && first == second) {
                   } else {
                       int firstColumnAvailable = 0;
                       int secondColumnAvailable = 0;
                       int firstDiffCount = 0;
                       int secondDiffCount = 0;
                       int diffCount = 0;

                       // For each column, firstDiffCount counts columns only the first row has,
                       // and secondDiffCount counts columns only the second row has.
                       for (int column = 0; column < secondDataModel.getColumnCount(); column++) {
                           if (firstDataModel.isAvailable(first, column)) {
                               firstColumnAvailable++;
                           }
                           if (secondDataModel.isAvailable(second, column)) {
                               secondColumnAvailable++;
                           }

                           if (firstDataModel.isAvailable(first, column) && secondDataModel.isAvailable(second, column)) {
                           } else {
                               if (firstDataModel.isAvailable(first, column) && !secondDataModel.isAvailable(second, column)) {
                                   firstDiffCount++;
                               }
                               if (!firstDataModel.isAvailable(first, column) && secondDataModel.isAvailable(second, column)) {
                                   secondDiffCount++;
                               }

                               if ((firstDataModel.isAvailable(first, column) && secondDataModel.isAvailable(second, column)) ||
                                       (!firstDataModel.isAvailable(first, column) && !secondDataModel.isAvailable(second, column))) {
                               } else {
                                   diffCount++;
                               }
                           }
                       }

                       // Takes the larger missing share. For example, a first row with A, B, C and
                       // a second with A, D gives 2/3 and 1/2, so the factor is 0.667. A row with
                       // no available columns gives 0/0 = NaN, which fails the test below.
                       final double factor = Math.max((double) firstDiffCount / (double) firstColumnAvailable, (double) secondDiffCount / (double) secondColumnAvailable);
                       if (factor >= minDiffFactor) {
                           Entry entry = new Entry(firstDataModel, secondDataModel, first, second);
                           // An input row's source set is just its index. A merged row's set comes
                           // from members, which grows in step with rowMajorDataModel so the
                           // indices match. For example, merged row 0 built from {0, 2} paired
                           // with first row 1 gives {0, 1, 2}.
                           Set rows = new TreeSet(firstDataModel == secondDataModel ? Collections.singleton(second) : (Set) members.get(second));
                           rows.add(first);
                           // Both checks must pass. The Entry blocks the same index pair, and
                           // combinations blocks any group of input rows already built, even if
                           // reached through a different pairing.
                           if (!set.contains(entry) && combinations.add(rows)) {
                               System.err.println("Adding: " + factor + ", " + (firstDataModel == secondDataModel) + ", " + first + ", " + second);
                               // Uses the index pair stored in the Entry, which is the same pair
                               // as first and second here.
                               RowModel rowModel = new CombinedRowModel(firstDataModel.getRowModel(entry.first), secondDataModel.getRowModel(entry.second), stringOp, numberOp);
                               rowMajorDataModel.addRowModel(rowModel);
                               members.add(rows);

                               set.add(entry);
                           }
                       }
                   }
               }
               secondDataModel = rowMajorDataModel;

               System.err.println(rowMajorRowCount + ", " + rowMajorDataModel.getRowCount());
               // The loop ends once a pass leaves the merged row count unchanged.
               if (rowMajorRowCount >= rowMajorDataModel.getRowCount()) {
                   break;
               }
           }

        }

        dataModel = rowMajorDataModel;
    }

    public boolean isAvailable(int row, int column) {
        return dataModel.isAvailable(row, column);
    }

    public Object getObject(int row, int column) {
        return dataModel.getObject(row, column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        return dataModel.getClass(column);
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    /**
     * Merges two rows into fixed values computed in the constructor. Column count, names and types
     * come from the first row.
     */
    private class CombinedRowModel extends AbstractRowModel {
        private Object[] values;
        private boolean[] isAvailable;
        private RowModel first;
        private int columnCount;

        public CombinedRowModel(RowModel first, RowModel second, int stringOp, int numberOp) {
            this.first = first;
            columnCount = first.getColumnCount();
            values = new Object[columnCount];
            isAvailable = new boolean[columnCount];

            for (int column = 0; column < columnCount; column++) {
                // A column is available if either source has it; columns neither has keep a null
                // value.
                isAvailable[column] = first.isAvailable(column) || second.isAvailable(column);

                if (isAvailable[column]) {
                    // Whether a column is numeric is decided by the first row's column type alone.
                    if (Number.class.isAssignableFrom(first.getMembership(column))) {
                        if (first.isAvailable(column) && second.isAvailable(column)) {
                            switch (numberOp) {
                                case MAX:
                                    // For example, 3 and 5 give 5.0, always boxed as a Double.
                                    values[column] = new Double(Math.max(((Number) first.getObject(column)).doubleValue(), ((Number) second.getObject(column)).doubleValue()));
                                    break;
                                default:
                                    values[column] = new Double(Double.NaN);
                            }
                        } else if (first.isAvailable(column)) {
                            values[column] = first.getObject(column);
                        } else {
                            values[column] = second.getObject(column);
                        }
                    } else if (!first.isAvailable(column) || !second.isAvailable(column)) {
                        // When only one side has a value, that value is kept unchanged.
                        values[column] = first.isAvailable(column) ? first.getObject(column) : second.getObject(column);
                    } else {
                        switch (stringOp) {
                            case CONCATENATE:
                                // Equal texts are kept once; otherwise "a" and "b" become "a + b".
                                if (first.getObject(column).equals(second.getObject(column))) {
                                    values[column] = first.getObject(column);
                                } else {
                                    values[column] = first.getObject(column) + " + " + second.getObject(column);
                                }
                                break;
                            default:
                                values[column] = "";
                        }
                    }
                }
            }
        }

        public boolean isAvailable(int column) {
            return isAvailable[column];
        }

        public Object getObject(int column) {
            return values[column];
        }

        public int getColumnCount() {
            return columnCount;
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
     * Identifies an unordered pair of row indices within a pair of data models.
     */
    private class Entry implements Comparable {
        private int first;
        private int second;
        private DataModel firstDataModel;
        private DataModel secondDataModel;


        public Entry(DataModel firstDataModel, DataModel secondDataModel, int first, int second) {
            this.first = first;
            this.second = second;
            this.firstDataModel = firstDataModel;
            this.secondDataModel = secondDataModel;
        }

        @Override
        public int hashCode() {
            // Adding the two indices makes (2, 5) and (5, 2) hash alike, which matches equals
            // treating the pair as unordered.
            return first + second;
        }

        @Override
        public boolean equals(Object obj) {
            // Requires the very same model instances on each side, compared by reference.
            boolean sameDataModel = firstDataModel == ((Entry) obj).firstDataModel && secondDataModel == ((Entry) obj).secondDataModel;

            boolean equal = sameDataModel && (((Entry) obj).first == first && ((Entry) obj).second == second ||
                    ((Entry) obj).first == second && ((Entry) obj).second == first);
            return equal;
        }

        /**
         * Orders by the smaller index, then by the larger; for example (1, 4) sorts before (2, 3).
         * Entries with the same unordered index pair compare as 0 even across different models, so
         * inside the TreeSet they count as one.
         */
        public int compareTo(Object obj) {
            if (equals(obj)) {
                return 0;
            }

            int min = Math.min(first, second);
            int max = Math.max(first, second);
            int otherMin = Math.min(((Entry) obj).first, ((Entry) obj).second);
            int otherMax = Math.max(((Entry) obj).first, ((Entry) obj).second);

            if (min != otherMin) {
                return new Integer(min).compareTo(new Integer(otherMin));
            } else {
                return new Integer(max).compareTo(new Integer(otherMax));
            }
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }
}
