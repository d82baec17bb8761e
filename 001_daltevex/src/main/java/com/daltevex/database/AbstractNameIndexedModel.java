/*
 * Resolves a key to a data model by comparing its string form with each model name in index order,
 * returning null when none match.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;

public abstract class AbstractNameIndexedModel implements DatabaseModel {
    public DataModel getDataModel(Object key) {
        String keyString = key.toString();

        // For example, the key "sales.txt" matches a model named "sales".
        if (keyString.endsWith(".txt")) {
            keyString = keyString.substring(0, keyString.length() - 4);
        }

        for (int i = 0; i < getDataModelCount(); i++) {
            if (getDataModelName(i).equals(keyString)) {
                return getDataModel(i);
            }
        }

        return null;
    }
}
