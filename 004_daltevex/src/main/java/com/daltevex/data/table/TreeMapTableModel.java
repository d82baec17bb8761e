/*
 * Wraps another TableModel and adds a hierarchy view. Columns up to the first one with a null or
 * empty name stay as data columns. Columns after that empty one hold each row's levels, read left
 * to right until the first null. When any row has levels, the table adds "Path" (all levels but
 * the last) and "Name" (the last level) in front of the data columns. For example, source columns
 * [A, B, "", L1, L2, L3] and a row x, y, null give path [x] and name y.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Table model containing a multi-level hierarchy based on user data. The first columns is the
 * hierarchy and all subsequent columns follow.
 *
 */
public class TreeMapTableModel extends AbstractTableModel {

  /**
   * Read live for row counts and for the data columns.
   */
  private TableModel tableModel;

  /**
   * Number of data columns, i.e. columns before the first empty name.
   */
  private final int columnCount;
  /**
   * Set once any row has a level; decides whether the two extra columns exist.
   */
  private boolean hasHierarchy;

  private List<String[]> paths;
  private final List<String> names = new ArrayList<String>();

  public TreeMapTableModel(TableModel tableModel) {
    this.tableModel = tableModel;
    this.paths = new ArrayList<String[]>();

    int columns = 0;
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      String columnName = tableModel.getColumnName(c);
      // Columns after the first null or empty name are not data columns.
      if (columnName == null || columnName.equals("")) {
        break;
      }
      columns++;
    }
    columnCount = columns;

    for (int row = 0; row < tableModel.getRowCount(); row++) {
      // If there are columns beyond the empty column, they are layed out in a hierarchy

      int pathLength = tableModel.getColumnCount() - columns - 1;
      // The first null level cuts the path short.
      for (int p = 0; p < pathLength; p++) {
        if (tableModel.getValueAt(row, columns + 1 + p) == null) {
          pathLength = p;
          break;
        }
      }


      // With no empty-named column, pathLength starts at -1, so no row gets levels and
      // hasHierarchy stays false.
      if (pathLength > 0) {
        hasHierarchy = true;
        // The last level becomes the name, so it is left out of the path; path parts are trimmed,
        // the name is not.
        String[] pathElement = new String[pathLength - 1];

        for (int p = 0; p < pathLength - 1; p++) {
          Object o = tableModel.getValueAt(row, columns + 1 + p);
          pathElement[p] = o.toString().trim();
        }

        Object o = tableModel.getValueAt(row, columns + pathLength);
        if (o != null) {
          names.add(o.toString());
        }
        else {
          names.add(null);
        }


        paths.add(pathElement);
      } else {
        // A row without levels still takes its slot, so that later rows keep their own path.
        paths.add(new String[0]);
        names.add(null);
      }
    }
  }

  /**
   * Same null-or-empty test as the constructor, so it tells whether a wrapped model can have
   * hierarchy columns.
   */
  public static boolean containsEmptyColumn(TableModel tableModel) {
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      String columnName = tableModel.getColumnName(c);
      if (columnName == null || columnName.equals("")) {
        return true;
      }
    }
    return false;
  }


  @Override
  public Class getColumnClass(int columnIndex) {
    // With hierarchy, 0 and 1 map to -2 and -1 (path, name) and 2 maps to source column 0; without
    // it, indices pass through.
    columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
    switch (columnIndex) {
      case -2:
        return String[].class;
      case -1:
        return String.class;
      default:
        return tableModel.getColumnClass(columnIndex);
    }
  }

  public int getColumnCount() {
    return (hasHierarchy ? 2 : 0) + columnCount;
  }

  @Override
  public String getColumnName(int columnIndex) {
    columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
    switch (columnIndex) {
      case -2:
        return "Path";
      case -1:
        return "Name";
      default:
        return tableModel.getColumnName(columnIndex);
    }
  }

  public int getRowCount() {
    return tableModel.getRowCount();
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
    switch (columnIndex) {
      case -2:
        return paths.get(rowIndex);
      case -1:
        return names.get(rowIndex);
      default:
        return tableModel.getValueAt(rowIndex, columnIndex);
    }
  }
 }
