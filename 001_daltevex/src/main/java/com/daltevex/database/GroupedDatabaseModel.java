package com.daltevex.database;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.Column;
import com.daltevex.data.filter.ComparisonFilter;
import com.daltevex.data.filter.FilteredTable;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A grouped database model which automatically groups a data model into multiple models
 * by a given column. Each group is a filtered view of the input data model.
 */
public class GroupedDatabaseModel extends AbstractDatabaseModel {
    private Object[] keys;
    private DataModel[] models;

    public GroupedDatabaseModel(DataModel dataModel, Column column) {
        // Hashtable rejects null, so a column holding a null value throws NullPointerException
        // here.
        Hashtable table = new Hashtable();

        // build hashtable where each group value points to a vector of indices
        for (int i = 0; i < column.size(); i++) {
            Object value = column.get(i);

            Vector vector = null;

            if (!table.containsKey(value)) {
                vector = new Vector();
                table.put(value, vector);
            } else {
                vector = (Vector) table.get(value);
            }

            vector.addElement(new Integer(i));
        }

        // Group order follows the Hashtable's key iteration, not the order values first appear in
        // the column.
        this.keys = table.keySet().toArray();
        this.models = new DataModel[keys.length];

        // for each group build model
        for (int i = 0; i < keys.length; i++) {
            // One filtered view of the full data model per distinct value, built once at
            // construction.
            FilteredTable filteredTable = new FilteredTable(dataModel);
            filteredTable.addRowFilter(new ComparisonFilter(3, dataModel, column.getDefaultValue(), keys[i]));

            filteredTable.build();

            models[i] = filteredTable;
        }
    }

    /**
     * Returns the key at the given <code>index</code>. The <code>index</code> must be between
     * zero and <code>size() - 1</code>.
     * @param index Index of the key.
     * @return Key.
     */
    public Object getDataModelName(int index) {
        // Keys are the column's own values. The inherited name lookup matches only those that are
        // Strings.
        return keys[index];
    }

    /**
     * Returns the model at the given <code>index</code>. The <code>index</code> must be between
     * zero and <code>size() - 1</code>.
     * @param index Index of the model to retrieve.
     * @return DataModel at position <code>index</code>.
     */
    public DataModel getDataModel(int index) {
        return models[index];
    }

    /**
     * Returns the number of models in this database model.
     * @return Number of models.
     */
    public int getDataModelCount() {
        return models.length;
    }
}
