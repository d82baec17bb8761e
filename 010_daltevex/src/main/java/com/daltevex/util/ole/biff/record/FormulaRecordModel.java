package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The FORMULA record. Only the cell and the cached result are kept: a number, or a mark that the
 * result is a string, which the following STRING record holds.
 */
public class FormulaRecordModel extends AbstractRecordModel {
    private int rw;
    private int col;
    private double num;
    private boolean number;
    private boolean string;

    public FormulaRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	int ap=streamModel.getReadCount();
	rw=streamModel.getShort();
	col=streamModel.getShort();
	streamModel.getShort();
	byte[] result=new byte[8];
	long bits=0;
	for (int i=0;i<8;i++) {
	    result[i]=streamModel.getByte();
	    bits|=((long) result[i] & 0xff)<<(8*i);
	}
	// a result whose last two bytes are FFFFh is no number; its first byte tells the kind
	number=!(result[6]==-1 && result[7]==-1);
	string=!number && result[0]==0;
	num=Double.longBitsToDouble(bits);
	while (streamModel.getReadCount()-ap<dataLength) {
	    streamModel.getByte();
	}
    }

    public int getRw() {
	return rw;
    }

    public int getCol() {
	return col;
    }

    public boolean isNumber() {
	return number;
    }

    public boolean isString() {
	return string;
    }

    public double getNum() {
	return num;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rw="+getRw()
	    +",col="+getCol()
	    +",num="+(isNumber() ? ""+getNum() : isString() ? "string" : "-")
	    +"]";
    }

}
