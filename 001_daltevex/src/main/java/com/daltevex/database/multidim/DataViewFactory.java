package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

/**
 * A <code>DataViewFactory</code> provides a view of the database for a given
 * <code>(DimensionNode, DimensionNode)</code> instance-pair.
 *
 */
public interface DataViewFactory {
    /**
     * In the default implementation a null node means no filtering along that dimension.
     */
    public DataModel create(DimensionNode rows, DimensionNode columns);
}
