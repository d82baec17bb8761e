/*
 * Splits one data model into several filtered views, one for each distinct value found in a given
 * column, and names each view after that value.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.filter.RemoveRowDataConstraint;
import com.daltevex.data.filter.SimpleFilterDataModel;

import java.util.Hashtable;
import java.util.Vector;

public class SplitDatabaseModel extends AbstractDatabaseModel {

    private Object[] groupNames;
    private DataModel[] dataModels;

    /**
     * Splits the data model along the text values of the column model
     * @param dataModel
     * @param columnModel
     */
    @SuppressWarnings("unchecked")
	public SplitDatabaseModel(DataModel dataModel, ColumnModel columnModel) {
        // Maps each distinct column value to the rows holding it; Hashtable rejects null, so a
        // null value in the column throws NullPointerException.
        Hashtable hashtable = new Hashtable();
		
        for (int row=0; row<columnModel.getRowCount(); row++) {
            Object name = columnModel.getObject(row);
			Vector vector;
			
			if (!hashtable.containsKey(name)) {
				vector = new Vector();
				hashtable.put(name, vector);
            } else {
                vector = (Vector)hashtable.get(name);
			}
			vector.addElement(new Integer(row));
		}

        // Group order follows the Hashtable's key iteration, not the order in which values first
        // appear; e.g. the values A, B, A give two groups whose order is not fixed.
        groupNames = hashtable.keySet().toArray();
		dataModels = new DataModel[groupNames.length];

        for (int i=0; i<groupNames.length; i++) {
            SimpleFilterDataModel filterDataModel = new SimpleFilterDataModel(dataModel);
            // Each view wraps the whole source model, filtered by a constraint built from the
            // column's name and this group's value.
            filterDataModel.addDataConstraint(new RemoveRowDataConstraint(RemoveRowDataConstraint.DIFFERENT_THAN, dataModel, columnModel.getName(), groupNames[i]));
            filterDataModel.validate();
            dataModels[i] = filterDataModel;
		}
	}

	public Object getDataModelName(int index) {
		return groupNames[index];
	}

	public DataModel getDataModel(int index) {
		return dataModels[index];
	}

	public int getDataModelCount() {
		return dataModels.length;
	}

}
