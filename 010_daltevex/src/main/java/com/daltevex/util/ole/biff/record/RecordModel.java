package com.daltevex.util.ole.biff.record;

/**
 * A BIFF record: its type and the length of its data in bytes.
 */
public interface RecordModel {
    int getType();

    int getDataLength();
}
