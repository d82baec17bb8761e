package com.daltevex.database;

import com.daltevex.data.DataModel;

/**
 * Named, indexed collection of data models, reachable by position or by name, with a count.
 */
public interface DatabaseModel {

    Object getDataModelName(int index);
    DataModel getDataModel(Object name);
    DataModel getDataModel(int index);
    int getDataModelCount();
    DatabaseIterator createDatabaseIterator();

}
