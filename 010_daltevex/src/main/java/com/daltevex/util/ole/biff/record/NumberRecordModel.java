/*
 * Parses a NUMBER cell as three shorts, for row, column and format index, followed by an 8-byte
 * double, 14 bytes in all; SimpleBiffModel stores num at rw, col.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class NumberRecordModel extends AbstractRecordModel {
    private int rw;
    private int col;
    private int ixfe;
    private double num;

    public NumberRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	rw=streamModel.getShort();
	col=streamModel.getShort();
	ixfe=streamModel.getShort();
	num=streamModel.getDouble();
    }

    public int getRw() {
	return rw;
    }

    public int getCol() {
	return col;
    }

    public int getIxfe() {
	return ixfe;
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
	    +",ixfe="+getIxfe()	    
	    +",num="+getNum()
	    +"]";
    }

}
