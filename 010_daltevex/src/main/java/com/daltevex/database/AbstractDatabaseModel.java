/*
 * Supplies lookup by name for database models by scanning the index-based accessors that
 * subclasses implement, matching a name with any trailing ".txt" removed.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;

/**
 * Abstract implementation of a <code>DatabaseModel</code>.
 */
abstract public class AbstractDatabaseModel implements DatabaseModel {

    /**
     * Uses the name's toString, so a null name throws NullPointerException; e.g. "sales.txt" is
     * matched against the name "sales", the first match wins, and null means none matched.
     */
    public DataModel getDataModel(Object name) {
        String filename = name.toString();
        if (filename.endsWith(".txt")) {
            filename = filename.substring(0, filename.length()-4);
        }
        for (int i=0; i<getDataModelCount(); i++) {
            if (getDataModelName(i).equals(filename)) {
                return getDataModel(i);
            }
        }
        return null;
    }

    public DatabaseIterator createDatabaseIterator() {
        return null;
    }

}
