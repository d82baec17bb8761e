package com.daltevex.database;

import com.daltevex.data.DataModel;

/**
 * Database model for maintaining multiple <code>DataModel</code>.
 */
public interface DatabaseModel {

    /**
     * Returns the model with the given <code>key</code>. The <code>key</code> does not have to
     * be a string but anything for which the <code>toString</code> method can be used to get
     * its respective data model.
     * @param key Key of the model to retrieve.
     * @return DataModel behind <code>key</code> (or <code>null</code> if the <code>key</code> does
     * not exist in the database model).
     */
    public DataModel getModel(Object key);

    /**
     * Returns the model at the given <code>index</code>. The <code>index</code> must be between
     * zero and <code>size() - 1</code>.
     * @param index Index of the model to retrieve.
     * @return DataModel at position <code>index</code>.
     */
    public DataModel getModelAt(int index);

    /**
     * Returns the key at the given <code>index</code>. The <code>index</code> must be between
     * zero and <code>size() - 1</code>.
     * @param index Index of the key.
     * @return Key.
     */
    public Object getKeyAt(int index);

    /**
     * Returns the number of data models.
     * @return Number of models.
     */
    public int size();
}
