/*
 * Parses a DBCELL record as a 4-byte int followed by as many shorts as fit in the rest of the
 * payload.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class DbcellRecordModel extends AbstractRecordModel {
    private int dbRtrw;
    private int[] rgdb;

    public DbcellRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	dbRtrw=streamModel.getInteger();
	// Entry count is (dataLength-4)/2, clamped at zero, so dataLength 10 gives 3 entries; an odd
	// trailing byte is not read.
	rgdb=new int[Math.max(0,(getDataLength()-4)/2)];
	for (int i=0;i<rgdb.length;i++) {
	    rgdb[i]=streamModel.getShort();
	}
    }

    public int getDbRtrw() {
	return dbRtrw;
    }

    public int getRgdb(int index) {
	return rgdb[index];
    }

    public int getRgdbCount() {
	return rgdb.length;
    }

     public String getString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",dbRtrw="+getDbRtrw()
	    +",rgdbCountc="+getRgdbCount()
	    +"]";
     }
}
