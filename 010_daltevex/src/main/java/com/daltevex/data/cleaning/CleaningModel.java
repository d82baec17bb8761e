package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;

/**
 * An ordered set of row excluders; a row is cleaned out when any of them excludes it.
 */
public interface CleaningModel {
    void addRowExcluder(RowExcluder rowExcluder);

    RowExcluder getRowExcluder(int index);

    int getRowExcluderCount();

    void setDataModel(DataModel dataModel);

    void init();
}
