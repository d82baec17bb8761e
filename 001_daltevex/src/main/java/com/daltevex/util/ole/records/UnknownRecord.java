package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class UnknownRecord extends Record {
    public UnknownRecord(int type, int dataLength, OleInputStream in) {
        super(type, dataLength);

        for (int i = 0; i < getDataLength(); i++) {
            in.getByte();
        }
    }

    @Override
    public String toString() {
        return getClass().getName() +
                "[" + "type=" + Integer.toHexString(getType()) + "h" +
                "," + "dataLength=" + getDataLength() +
                "]";
    }
}
