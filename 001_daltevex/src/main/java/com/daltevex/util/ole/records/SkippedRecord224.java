package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

/**
 *  Skipped record
 */


public class SkippedRecord224 extends Record {

public SkippedRecord224(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

for (int i=0; i<getDataLength();i++) {
in.getByte();
}
}
}
