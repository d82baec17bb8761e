package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class FileInfoRecord extends Record {
            private int vers;

public int getVers() {
return vers;
}

private int dt;

public int getDt() {
return dt;
}

private int rupBuild;

public int getRupBuild() {
return rupBuild;
}

private int rupYear;

public int getRupYear() {
return rupYear;
}

private int bfh;

public int getBfh() {
return bfh;
}

private int sfo;

public int getSfo() {
return sfo;
}

public FileInfoRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

vers = in.getShort();

dt = in.getShort();

rupBuild = in.getShort();

rupYear = in.getShort();

bfh = in.getInteger();

sfo = in.getInteger();

}

@Override
public String toString() {
return getClass().getName() +
"[" + "type=" + Integer.toHexString(getType()) + "h" +
"," + "dataLength=" + getDataLength() +
"," + "vers=" + getVers() +
"," + "dt=" + getDt() +
"," + "rupBuild=" + getRupBuild() +
"," + "rupYear=" + getRupYear() +
"," + "bfh=" + getBfh() +
"," + "sfo=" + getSfo() +
"]";
}

}
