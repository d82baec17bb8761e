package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

/**
 *  Skipped record
 */


public class SkippedRecord126 extends Record {

public SkippedRecord126(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

for (int i=0; i<getDataLength();i++) {
in.getByte();
}
}
}
