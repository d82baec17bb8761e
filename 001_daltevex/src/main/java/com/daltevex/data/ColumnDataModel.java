/*
 * Keeps a table as a list of Column objects and answers each cell, name and type query by
 * delegating to the column at the given index. The copying constructor wraps each column of
 * another model in a TableColumn. Each addColumn fires a structure change, so listeners learn when
 * the column set grows.
 */
package com.daltevex.data;

import com.daltevex.data.column.Column;
import com.daltevex.data.column.TableColumn;

import java.util.Vector;

/**
 * A mutable data model that stores its values column by column.
 */
public class ColumnDataModel extends ChangeNotifyingDataModel {

    private Vector columns;

    public ColumnDataModel(DataModel source) {
    	this();
    	
    	for (int columnIndex = 0; columnIndex < source.getColumnCount(); columnIndex++) {
    		addColumn(new TableColumn(source, columnIndex));
    	}
    }
    
    /**
     * Constructor.
     */
    public ColumnDataModel() {
        super();

        columns = new Vector();
    }

    public boolean isAvailable(int rowIndex, int columnIndex) {
        return ((Column)columns.elementAt(columnIndex)).isDefined(rowIndex);
    }
    
    /**
     * @return the value of this specified element.
     */
    public Object getObject(int rowIndex, int columnIndex) {
        return ((Column)columns.elementAt(columnIndex)).get(rowIndex);
    }

    public Object getColumnName(int index) {
        // The column's default value serves as its name here.
        return ((Column)columns.elementAt(index)).getDefaultValue();
    }

    public Class getClass(int columnIndex) {
        return ((Column)columns.elementAt(columnIndex)).getType();
    }

    public int getRowCount() {
    	// The row count comes from the first column alone, and a model without columns has zero
    	// rows.
    	if(columns.size() > 0) {
            return ((Column)columns.elementAt(0)).size();
    	} else {
    		return 0;
    	}
    }

    public int getColumnCount() {
        return columns.size();
    }
    
    public Column getColumn(int index) {
        return (Column) columns.elementAt(index);
    }

    public void addColumn(Column column) {
        columns.addElement(column);

        fireStructureChanged(new DataModelEvent(this, this, -1, -1));
    }
}
