/*
 * Builds a table of merged rows, where each unordered pair of source rows whose column coverage
 * differs enough becomes one row that fills each column from either partner. The constructor
 * scores every ordered pair of distinct rows. It keeps the passing pairs in a sorted set that
 * treats (i, j) and (j, i) as one pair, wraps each kept pair in a CombinedRowModel and adds it to
 * a RowMajorDataModel. Every DataModel query afterwards goes to that row-major table, and each
 * combined row computes a cell from its two source row models when asked.
 */
package com.daltevex.data.combinatorics;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.AbstractRowModel;
import com.daltevex.data.row.RowIterator;
import com.daltevex.data.row.RowModel;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class CombinatoricsDataModel extends AbstractDataModel {
  /**
   * numberOp value that keeps the larger of two available numbers; any other value gives NaN when
   * both numbers are present.
   */
  public static final int MAX = 0;
  /**
   * stringOp value that merges two string cells and joins differing ones with " + "; any other
   * value gives an empty string.
   */
  public static final int CONCATENATE = 0;

  /**
   * Row-major table of combined rows built in the constructor; every accessor below delegates to
   * it.
   */
  private DataModel dataModel;

  /**
   * minDiffFactor is the threshold for the larger of the two ratios computed below; stringOp and
   * numberOp pass unchanged to every combined row.
   */
  public CombinatoricsDataModel(DataModel dataModel, int stringOp, int numberOp, double minDiffFactor) {
    // Ordered by Entry.compareTo, so a pair met again with swapped indices counts as a duplicate
    // and the first form stays. That form has the lower index first, because the outer loop
    // reaches it earlier, and pairs come out sorted by lower index, then higher.
    Set set = new TreeSet();

    for (int i = 0; i < dataModel.getRowCount(); i++) {
      for (int j = 0; j < dataModel.getRowCount(); j++) {
        if (i != j) {
          // firstCols and secondCols count each row's available columns; firstDiff counts columns
          // only row i has, secondDiff those only row j has.
          int firstCols = 0;
          int secondCols = 0;
          int firstDiff = 0;
          int secondDiff = 0;
          int diff = 0;
          for (int k = 0; k < dataModel.getColumnCount(); k++) {
            if (dataModel.isAvailable(i, k)) {
              firstCols++;
            }
            if (dataModel.isAvailable(j, k)) {
              secondCols++;
            }
            // Only columns available in exactly one of the two rows reach the difference counters.
            if (dataModel.isAvailable(i, k) && dataModel.isAvailable(j, k)) {
            } else {
              if (dataModel.isAvailable(i, k) && !dataModel.isAvailable(j, k)) {
                firstDiff++;
              }
              if (!dataModel.isAvailable(i, k) && dataModel.isAvailable(j, k)) {
                secondDiff++;
              }
              if ((dataModel.isAvailable(i, k) && dataModel.isAvailable(j, k)) || (!dataModel.isAvailable(i, k) && !dataModel.isAvailable(j, k))) {
              } else {
                diff++;
              }
            }
          }
          // Each ratio is the share of a row's available columns that the other row lacks.
          // Example: row i has 4 available and 1 missing in j (0.25); row j has 5 and 2 missing in
          // i (0.4); 0.4 is compared with minDiffFactor. A row with no available column gives 0/0 =
          // NaN, Math.max returns NaN and the pair is never kept.
          if (Math.max((double) firstDiff / firstCols, (double) secondDiff / secondCols) >= minDiffFactor) {
            // The score for (j, i) equals the score for (i, j), since swapping the rows swaps the
            // two ratios, so a pair passes in both orders or in neither.
            set.add(new Entry(i, j));
          }
        }
      }
    }

    RowMajorDataModel rowMajorDataModel = new RowMajorDataModel();
    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
      Entry entry = (Entry) iterator.next();
      // Rows are added in set order, so row r of this model is the r-th kept pair.
      RowModel rowModel = new
          CombinedRowModel(dataModel.getRowModel(entry.getFirst()), dataModel.getRowModel(entry.getSecond()), stringOp, numberOp);
      rowMajorDataModel.addRowModel(rowModel);
    }
    this.dataModel = rowMajorDataModel;
  }

  public boolean isAvailable(int i, int j) {
    return dataModel.isAvailable(i,j);
  }

  public Object getObject(int i, int j) {
    return dataModel.getObject(i,j);
  }

  public Object getColumnName(int i) {
    return dataModel.getColumnName(i);
  }

  public Class getClass(int i) {
    return dataModel.getClass(i);
  }

  public int getRowCount() {
    return dataModel.getRowCount();
  }

  public int getColumnCount() {
    return dataModel.getColumnCount();
  }

  /**
   * Index pair compared without regard to order: equals, hashCode and compareTo all treat (2, 5)
   * and (5, 2) as the same entry.
   */
  private class Entry implements Comparable {
    private int first;
    private int second;

    public Entry(int first, int second) {
      this.first = first;
      this.second = second;
    }

    public int hashCode() {
      return first + second;
    }

    public boolean equals(Object obj) {
      if ((((Entry) obj).first == first && ((Entry) obj).second == second) || (((Entry) obj).first == second && ((Entry) obj).second == first)) {
        return true;
      }
      return false;
    }

    /**
     * Compares by the smaller index, then the larger. Example: (4, 1) against (2, 3) compares 1
     * with 2 and sorts first.
     */
    public int compareTo(Object obj) {
      if (equals(obj)) {
        return 0;
      }
      int thisfirst = Math.min(first, second);
      int thissecond = Math.max(first, second);
      int otherFirst = Math.min(((Entry) obj).first, ((Entry) obj).second);
      int otherSecond = Math.max(((Entry) obj).first, ((Entry) obj).second);
      if (thisfirst != otherFirst) {
        return new Integer(thisfirst).compareTo(new Integer(otherFirst));
      }
      return new Integer(thissecond).compareTo(new Integer(otherSecond));
    }

    public int getFirst() {
      return first;
    }

    public int getSecond() {
      return second;
    }
  }

  /**
   * Merged view of two source rows; the column count, names and types come from the first row
   * only.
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

    /**
     * A cell is available when either source row has it.
     */
    public boolean isAvailable(int column) {
      if (first.isAvailable(column) || second.isAvailable(column)) {
        return true;
      }
      return false;
    }

    public Object getObject(int column) {
      // The first row's column type alone picks the numeric or the string path.
      if (Number.class.isAssignableFrom(first.getMembership(column))) {
        if (first.isAvailable(column) && second.isAvailable(column)) {
          switch (numberOp) {
            case MAX:
              // Both values widen to double, so the result is a Double even for integer cells;
              // example: 3 and 7.5 give 7.5.
              return new Double(Math.max(((Number) first.getObject(column)).doubleValue(), ((Number) second.getObject(column)).doubleValue()));
            default:
              return new Double(Double.NaN);
          }
        } else if (first.isAvailable(column)) {
          // With one side missing, that side's object is returned as it is, not converted to
          // Double.
          return first.getObject(column);
        } else {
          return second.getObject(column);
        }
      } else {
        switch (stringOp) {
          case CONCATENATE:
            if (!first.isAvailable(column)) {
              return second.getObject(column);
            } else if (first.getObject(column).equals(second.getObject(column))) {
              return first.getObject(column);
            } else if (!second.isAvailable(column)) {
              return first.getObject(column);
            } else {
              // Example: "red" and "blue" give "red + blue".
              return first.getObject(column) + " + " + second.getObject(column);
            }
          default:
            return "";
        }
      }
    }

    public int getColumnCount() {
      return first.getColumnCount();
    }

    public RowIterator createRowIterator() {
      return null;
    }

    public Object getName(int column) {
      return first.getName(column);
    }

    public Class getMembership(int column) {
      return first.getMembership(column);
    }
  }
}
