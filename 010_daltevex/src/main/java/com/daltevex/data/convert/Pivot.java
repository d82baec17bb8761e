package com.daltevex.data.convert;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.util.Vector;

/**
 * Loads a text table, spreads each "run" group across columns suffixed by "tick" and saves the
 * result.
 */
public class Pivot {
  public Pivot(String sourceFileName, String targetFileName) {
    DataModel dataModel = DataHelper.loadTxt(sourceFileName);
    PivotDataModel pivotDataModel = new PivotDataModel(dataModel, "run", "tick");
    DataHelper.saveTxt(pivotDataModel, targetFileName);
  }

  public static void main(String[] args) {
    new Pivot(args[0], args[1]);
  }

  public class PivotDataModel extends AbstractDataModel {
    private DataModel dataModel;
    private int pkey;
    private int skey;
    private Vector groups;

    public PivotDataModel(DataModel dataModel, String pcol, String scol) {
      this.dataModel = dataModel;
      this.pkey = dataModel.getColumnIndex(pcol);
      this.skey = dataModel.getColumnIndex(scol);

      groups = new Vector();

      Object previousKey = null;
      // A new group starts wherever the key differs from the previous row's key, so rows must be
      // grouped already. previousKey starts as null, so the first row always opens a group.
      for (int i = 0; i < dataModel.getRowCount(); i++) {
        Object key = dataModel.getObject(i, pkey);
        if (!key.equals(previousKey)) {
          Entry entry = new Entry(key, i);
          groups.add(entry);
          previousKey = key;
        }
      }
    }

    public Class getClass(int column) {
      int i = getColumn(column);
      return dataModel.getClass(i);
    }

    public int getColumnCount() {
      // Source columns times rows in the largest group. Example: groups of 4, 4 and 3 rows and
      // 5 columns gives 20.
      int pivot = 0;
      for (int i = 0; i < groups.size(); i++) {
        pivot = Math.max(pivot, groupEnd(i) - ((Entry) groups.elementAt(i)).row);
      }
      int size = dataModel.getColumnCount() * pivot;

      return size;
    }

    public Object getColumnName(int column) {
      Object name = dataModel.getColumnName(getColumn(column));
      // The suffix comes from the row at offset column / source columns in the first group that
      // has one. Example: 5 source columns, column 7 uses row 1's tick if the first group has two.
      int group = 0;
      while (getRow(group, column) < 0) {
        group++;
      }
      Object suffix = dataModel.getObject(getRow(group, column), skey);
      return name + " " + suffix;
    }

    private int getColumn(int column) {
      if (column == 0) {
        return 0;
      }
      return column % dataModel.getColumnCount();
    }

    public Object getObject(int row, int column) {
      int c = getColumn(column);
      row = getRow(row, column);
      if (row < 0) {
        return null;
      }
      return dataModel.getObject(row, c);
    }

    /**
     * Group start plus the block offset. Example: a group at row 8, column 7, 5 source columns
     * gives row 9, column 2. Returns -1 when the group has no row at that offset.
     */
    private int getRow(int row, int column) {
      Entry entry = (Entry) groups.elementAt(row);
      int end = groupEnd(row);
      row = entry.row + column / dataModel.getColumnCount();
      return row < end ? row : -1;
    }

    private int groupEnd(int index) {
      return index + 1 < groups.size()
          ? ((Entry) groups.elementAt(index + 1)).row : dataModel.getRowCount();
    }

    public int getRowCount() {
      return groups.size();
    }

    public boolean isAvailable(int row, int column) {
      int c = getColumn(column);
      row = getRow(row, column);
      if (row < 0) {
        return false;
      }
      // Out-of-range lookups are printed as "column, row" and reported as unavailable.
      try {
        return dataModel.isAvailable(row, c);
      } catch (Exception e) {
        System.err.println(c + ", " + row);
        return false;
      }
    }

    public class Entry {
      private final Object key;
      private final int row;

      public Entry(Object key, int row) {
        this.key = key;
        this.row = row;
      }

      public String toString() {
        return this.getClass().getName() + "[key=" + key +
            ",row=" + row + "]";
      }
    }
  }
}
