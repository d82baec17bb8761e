package com.daltevex.data.cleaning;

import com.daltevex.data.row.RowModel;

/**
 * Decides whether a row is left out of a cleaned view.
 */
public interface RowExcluder {
    /**
     * Resets any state before a cleaning pass.
     */
    void init();

    boolean exclude(int row);

    boolean exclude(RowModel rowModel);
}
