package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class RowRecord extends Record {
            private int rw;

public int getRw() {
return rw;
}

private int colMic;

public int getColMic() {
return colMic;
}

private int colMac;

public int getColMac() {
return colMac;
}

private int miyRw;

public int getMiyRw() {
return miyRw;
}

private int irwMac;

public int getIrwMac() {
return irwMac;
}

private int reserved;

public int getReserved() {
return reserved;
}

private int grbit;

public int getGrbit() {
return grbit;
}

private int ixfe;

public int getIxfe() {
return ixfe;
}

public RowRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

rw = in.getShort();

colMic = in.getShort();

colMac = in.getShort();

miyRw = in.getShort();

irwMac = in.getShort();

reserved = in.getShort();

grbit = in.getShort();

ixfe = in.getShort();

}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "rw=" + getRw() +
"," + "colMic=" + getColMic() +
"," + "colMac=" + getColMac() +
"," + "miyRw=" + getMiyRw() +
"," + "irwMac=" + getIrwMac() +
"," + "reserved=" + getReserved() +
"," + "grbit=" + getGrbit() +
"," + "ixfe=" + getIxfe() +
"]";
}

}
