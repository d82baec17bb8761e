/*
 * Reads the first short of an EXTSST payload as dsst and discards the other dataLength-2 bytes, so
 * the stream ends at the next header.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class ExtsstRecordModel extends AbstractRecordModel {
    private int dsst;

    public ExtsstRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	dsst=streamModel.getShort();
	for (int i=0;i<getDataLength()-2;i++) {
	    streamModel.getByte();
	}
    }

    public int getDsst() {
	return dsst;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",dsst="+getDsst()
	    +"]";
    }

}
