package com.daltevex.geo.map;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;

/**
 * Joins the rows of a secondary key column to the rows of a primary key column.
 */
public interface RelationModel extends DataModel {
    /**
     * The primary row that matches the secondary row, or -1.
     */
    int getPrimaryRow(int secondaryRow);

    int getPrimaryRowCount();

    ColumnModel getPrimary();

    ColumnModel getSecondary();
}
