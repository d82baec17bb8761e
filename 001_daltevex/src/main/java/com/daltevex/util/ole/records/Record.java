package com.daltevex.util.ole.records;

/**
 * A BIFF record of a given type whose data spans dataLength bytes. It sits in this package so that
 * the records here extend it rather than java.lang.Record.
 */
public abstract class Record implements SizedRecord {
    private int type;
    private int dataLength;

    public Record(int type, int dataLength) {
        this.type = type;
        this.dataLength = dataLength;
    }

    public int getType() {
        return type;
    }

    public int getDataLength() {
        return dataLength;
    }
}
