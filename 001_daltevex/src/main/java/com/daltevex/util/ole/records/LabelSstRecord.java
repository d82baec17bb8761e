package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class LabelSstRecord extends Record {
            private int rw;

public int getRw() {
return rw;
}

private int col;

public int getCol() {
return col;
}

private int ixfe;

public int getIxfe() {
return ixfe;
}

private int isst;

public int getIsst() {
return isst;
}

public LabelSstRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

rw = in.getShort();

col = in.getShort();

ixfe = in.getShort();

isst = in.getInteger();

}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "rw=" + getRw() +
"," + "col=" + getCol() +
"," + "ixfe=" + getIxfe() +
"," + "isst=" + getIsst() +
"]";
}

}
