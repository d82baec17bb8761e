package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class NumberRecord extends Record {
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

private double num;

public double getNum() {
return num;
}

public NumberRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

rw = in.getShort();

col = in.getShort();

ixfe = in.getShort();

num = in.getDouble();

}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "rw=" + getRw() +
"," + "col=" + getCol() +
"," + "ixfe=" + getIxfe() +
"," + "num=" + getNum() +
"]";
}

}
