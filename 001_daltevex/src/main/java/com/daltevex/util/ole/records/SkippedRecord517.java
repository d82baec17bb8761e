package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

/**
 *  Skipped record
 */


public class SkippedRecord517 extends Record {

public SkippedRecord517(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

for (int i=0; i<getDataLength();i++) {
in.getByte();
}
}
}
