package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The MULRK record: RK numbers of neighbouring cells in one row, from colFirst on.
 */
public class MulrkRecordModel extends AbstractRecordModel {
    private int rw;
    private int colFirst;
    private double[] nums;

    public MulrkRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	rw=streamModel.getShort();
	colFirst=streamModel.getShort();
	// Four header bytes and a two-byte trailer leave 6-byte entries, so dataLength 18 gives
	// (18-6)/6 = 2 values; max keeps the size from going negative.
	nums=new double[Math.max(0,(getDataLength()-6)/6)];
	for (int i=0;i<nums.length;i++) {
	    // Each entry starts with a format index, which is read and dropped.
	    streamModel.getShort();
	    nums[i]=RkRecordModel.toDouble(streamModel.getInteger());
	}
	// Reads the trailing column field so the stream stops at the last byte of the record; nothing
	// here skips to dataLength.
	streamModel.getShort();
    }

    public int getRw() {
	return rw;
    }

    public int getColFirst() {
	return colFirst;
    }

    public double getNum(int index) {
	return nums[index];
    }

    public int getNumCount() {
	return nums.length;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rw="+getRw()
	    +",colFirst="+getColFirst()
	    +",numCount="+getNumCount()
	    +"]";
    }

}
