package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class DsstRecord extends Record {
            private int dsst;

public int getDsst() {
return dsst;
}

public DsstRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

dsst = in.getShort();

for (int i=0; i<getDataLength()-2;i++) {
in.getByte();
}
}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "dsst=" + getDsst() +
"]";
}

}
