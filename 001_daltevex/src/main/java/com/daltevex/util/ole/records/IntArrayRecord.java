package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class IntArrayRecord extends Record {
            private int count;

private int[] values;

public IntArrayRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

count = in.getInteger();
values = new int[Math.max(0, (getDataLength()-4)/2)];

for (int i=0; i<values.length;i++) {
values[i] = in.getShort();
}

}

}
