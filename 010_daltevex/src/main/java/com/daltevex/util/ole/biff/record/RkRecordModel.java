package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The RK record: a number cell stored in the 32-bit RK form.
 */
public class RkRecordModel extends AbstractRecordModel {
    private int rw;
    private int col;
    private int ixfe;
    private double num;

    public RkRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	rw=streamModel.getShort();
	col=streamModel.getShort();
	ixfe=streamModel.getShort();
	num=toDouble(streamModel.getInteger());
    }

    /**
     * Bit 1 of an RK value marks a 30-bit integer, else the upper 30 bits are the top of a
     * double; bit 0 marks a value that was multiplied by 100.
     */
    public static double toDouble(int rk) {
	double num;
	if ((rk & 0x2)==0x2) {
	    num=rk>>2;
	} else {
	    num=Double.longBitsToDouble(((long) (rk & 0xfffffffc))<<32);
	}
	if ((rk & 0x1)==0x1) {
	    num=num/100;
	}
	return num;
    }

    public int getRw() {
	return rw;
    }

    public int getCol() {
	return col;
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
	    +",ixfe="+ixfe
	    +",num="+getNum()
	    +"]";
    }

}
