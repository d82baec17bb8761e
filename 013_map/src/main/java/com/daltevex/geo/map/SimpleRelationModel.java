/*
 * Joins two columns by value equality and exposes a data model whose rows follow the secondary
 * column while its values come from the matching primary row. The constructor compares every
 * available primary row with every available secondary row in two passes, one to build
 * primaryToSecondary and one to build secondaryToPrimary. Every later lookup reads these prebuilt
 * structures, which nothing here updates after construction.
 */
package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleRelationModel extends AbstractDataModel implements RelationModel {
  private ColumnModel primary;
  private ColumnModel secondary;
  private DataModel dataModel;
  /**
   * Each primary row with at least one match maps to its matching secondary rows in ascending
   * order. Primary rows without a match have no key.
   */
  private Map<Integer, List<Integer>> primaryToSecondary;
  private List<Integer> secondaryToPrimary;

  public SimpleRelationModel(ColumnModel primary, ColumnModel secondary, DataModel dataModel) {
    this.primary = primary;
    this.secondary = secondary;
    this.dataModel = dataModel;

    primaryToSecondary = new LinkedHashMap<Integer, List<Integer>>();

    for (int pr = 0; pr < primary.getRowCount(); pr++) {
      if (!primary.isAvailable(pr)) {
        continue;
      }

      Object po = primary.getObject(pr);
      for (int sr = 0; sr < secondary.getRowCount(); sr++) {
        if (!secondary.isAvailable(sr)) {
          continue;
        }
        Object so = secondary.getObject(sr);

        if (po.equals(so)) {
          final List<Integer> list;
          if (primaryToSecondary.containsKey(pr)) {
            list = primaryToSecondary.get(pr);
          } else {
            list = new ArrayList<Integer>();
            primaryToSecondary.put(pr, list);
          }

          list.add(Integer.valueOf(sr));
        }
      }
    }

    // For each secondary row, the first matching primary row, or null when none matches
    secondaryToPrimary = new ArrayList<Integer>(secondary.getRowCount());

    for (int sec = 0; sec < secondary.getRowCount(); sec++) {
      Integer found = null;
      if (secondary.isAvailable(sec)) {
        Object so = secondary.getObject(sec);
        // The loop stops at the first match, so the lowest-numbered available primary row wins.
        // Example: primary [A, B, B] with secondary [B, C] gives [1, null].
        for (int prim = 0; prim < primary.getRowCount(); prim++) {
          if (primary.isAvailable(prim)) {
            Object po = primary.getObject(prim);
            if (po.equals(so)) {
              found = Integer.valueOf(prim);
              break;
            } else {
              found = null;
            }
          }
        }
      }

      if (found != null) {
        secondaryToPrimary.add(found);
      } else {
        secondaryToPrimary.add(null);
      }
    }
  }

  public Class getClass(int column) {
    return dataModel.getClass(column);
  }

  public int getColumnCount() {
    return dataModel.getColumnCount();
  }

  public Object getColumnName(int column) {
    return dataModel.getColumnName(column);
  }

  public Object getObject(int row, int column) {
    // Expects the row to have a matching primary row, which isAvailable reports, since the mapped
    // index is unboxed directly.
    return dataModel.getObject(secondaryToPrimary.get(row).intValue(), column);
  }

  public int getRowCount() {
    return secondaryToPrimary.size();
  }

  public boolean isAvailable(int row, int column) {
    // Rows with no matching primary row are reported unavailable for every column.
    if (secondaryToPrimary.get(row) != null) {
      return dataModel.isAvailable(secondaryToPrimary.get(row).intValue(), column);
    } else {
      return false;
    }
  }

  public int getPrimaryRow(int secondaryRow) {
    final Integer value = secondaryToPrimary.get(secondaryRow);
    if (value != null) {
      return value.intValue();
    } else {
      return -1;
    }
  }

  public int getPrimaryRowCount() {
    // Counts every primary row, including unavailable rows and rows with no match.
    return primary.getRowCount();  
  }

  public ColumnModel getPrimary() {
    return primary;
  }

  public ColumnModel getSecondary() {
    return secondary;
  }
}
