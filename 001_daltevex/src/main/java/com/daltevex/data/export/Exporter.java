package com.daltevex.data.export;

import com.daltevex.data.DataModel;

/**
 * Writes a data table into some storage medium.
 */
public interface Exporter {
    /**
     * Writes the whole table; how errors surface depends on the implementation.
     */
    void write(DataModel table);
}
