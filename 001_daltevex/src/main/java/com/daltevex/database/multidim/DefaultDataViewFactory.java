/*
 * Creates a FilteredDataView over one fixed data model for each requested pair of row and column
 * nodes.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

/**
 * A <code>DefaultDataViewFactory</code> returns a filtered view of the
 * <code>DataModel</code>.
 *
 */
public class DefaultDataViewFactory implements DataViewFactory {
    private DataModel data;
    private DimensionNode rows;
    private DimensionNode columns;

    public DefaultDataViewFactory(DataModel data, DimensionNode rows, DimensionNode columns) {
        this.data = data;
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * Each call builds a new view from the nodes it is given; a null node selects every row or
     * column of the data.
     */
    public DataModel create(DimensionNode rows, DimensionNode columns) {
        return new FilteredDataView(data, rows, columns);
    }
}
