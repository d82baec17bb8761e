package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

/**
 *  Skipped record
 */


public class SkippedRecord146 extends Record {

public SkippedRecord146(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

for (int i=0; i<getDataLength();i++) {
in.getByte();
}
}
}
