package com.daltevex.database;

import com.daltevex.data.DataModel;

/**
 * Cursor over a database's data models, each paired with its name.
 */
public interface DatabaseIterator {

    DataModel getDataModel();
    Object getName();

    boolean hasNextDataModel();
    void nextDataModel();

}
