package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class BoundSheetRecord extends Record {
            private int lbPlyPos;

public int getLbPlyPos() {
return lbPlyPos;
}

private int grbit;

public int getGrbit() {
return grbit;
}

private int cch;

public int getCch() {
return cch;
}

private String rgch;

public String getRgch() {
return rgch;
}

public BoundSheetRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

lbPlyPos = in.getInteger();

grbit = in.getShort();

int opt = in.getShort();

cch = opt & 0xff;

rgch = in.getString(opt >> 8, cch);

}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "lbPlyPos=" + getLbPlyPos() +
"," + "grbit=" + getGrbit() +
"," + "cch=" + getCch() +
"," + "rgch=" + getRgch() +
"]";
}

}
