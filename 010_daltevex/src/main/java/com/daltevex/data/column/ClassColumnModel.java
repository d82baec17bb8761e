/*
 * Presents the columns of a DataModel as rows: row i holds the type the typemap gives for column
 * i's class, so the row count equals the data model's column count.
 */
package com.daltevex.data.column;

import com.daltevex.data.DataModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;

public class ClassColumnModel extends AbstractColumnModel {
    private final DataModel dataModel;
    private final TypemapModel typemapModel = new DefaultTypemapModel();

    public ClassColumnModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * A column with no class is unavailable, yet getObject still passes that null class to the
     * typemap.
     */
    public boolean isAvailable(int columnIndex) {
        if (dataModel.getClass(columnIndex) != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getObject(int columnIndex) {
        return typemapModel.getType(dataModel.getClass(columnIndex));
    }

    public Object getName() {
        return "Class";
    }

    public Class getMembership() {
        return String.class;
    }

    public int getRowCount() {
        return dataModel.getColumnCount();
    }

    public ColumnIterator createColumnIterator() {
        return new SimpleColumnIterator(this);
    }

}
