/*
 * Splits one data model into filtered views, one per distinct value of a column model: the
 * distinct values are collected first, then each gets a SimpleFilterDataModel constrained on the
 * column's name and that value, and the getters return a value and its view by a shared index.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.filter.RemoveRowDataConstraint;
import com.daltevex.data.filter.SimpleFilterDataModel;

import java.util.Hashtable;
import java.util.Vector;

public class SplitDatabaseModel
  extends AbstractDatabaseModel {
  private Object[] rowNames;
  private DataModel[] dataModels;

  public SplitDatabaseModel(DataModel dataModel, ColumnModel columnModel) {
    Hashtable hashtable = new Hashtable();

    for (int row = 0; row < columnModel.getRowCount(); row++) {
      Object name = columnModel.getObject(row);
      Vector vector;

      // Hashtable rejects null keys, so a null value in the column throws NullPointerException
      // here.
      if (!hashtable.containsKey(name)) {
        vector = new Vector();
        hashtable.put(name, vector);
      }
      else {
        vector = (Vector) hashtable.get(name);
      }

      vector.addElement(new Integer(row));
    }

    // one filtered data model per distinct value of the column
    rowNames = hashtable.keySet().toArray();
    // Names and views share indices, ordered by the Hashtable's key order rather than by first
    // appearance.
    dataModels = new DataModel[rowNames.length];

    for (int i = 0; i < rowNames.length; i++) {
      final SimpleFilterDataModel filterDataModel = new SimpleFilterDataModel(dataModel);
      filterDataModel.addDataConstraint(new RemoveRowDataConstraint(3, dataModel, columnModel.getName(), rowNames[i]));
      filterDataModel.validate();
      dataModels[i] = filterDataModel;
    }

  }

  public Object getDataModelName(int index) {
    return rowNames[index];
  }

  public DataModel getDataModel(int index) {
    return dataModels[index];
  }

  public int getDataModelCount() {
    return dataModels.length;
  }

}
