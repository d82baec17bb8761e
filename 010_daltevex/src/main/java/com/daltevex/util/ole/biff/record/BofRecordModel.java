/*
 * Parses a BOF record as four shorts and then two ints, 16 bytes in all. dt is the substream type
 * that SimpleBiffModel checks: 5 for the workbook globals and 0x10 for a worksheet.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class BofRecordModel extends AbstractRecordModel {
    private int vers;
    private int dt;
    private int rupBuild;
    private int rupYear;
    private int bfh;
    private int sfo;

    public BofRecordModel(int type, int dataLength, OleInputStream streamModel) {
	// Reads a fixed 16 bytes regardless of dataLength; the next header read relies on the payload
	// being exactly that long.
	super(type,dataLength);
	vers=streamModel.getShort();
	dt=streamModel.getShort();
	rupBuild=streamModel.getShort();
	rupYear=streamModel.getShort();
	bfh=streamModel.getInteger();
	sfo=streamModel.getInteger();
    }

    public int getVers() {
	return vers;
    }

    public int getDt() {
	return dt;
    }

    public int getRupBuild() {
	return rupBuild;
    }

    public int getRupYear() {
	return rupYear;
    }

    public int getBfh() {
	return bfh;
    }

    public int getSfo() {
	return sfo;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",vers="+getVers()
	    +",dt="+getDt()
	    +",rupBuild="+getRupBuild()
	    +",rupYear="+getRupYear()
	    +",bfh="+getBfh()	    
	    +",sfo="+getSfo()
	    +"]";
    }

}
