/*
 * Reads the cell position, format index and string of a LABEL record from the stream while the
 * object is built, then leaves the stream at the end of the record.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The LABEL record: a cell holding its own string rather than an index into the SST.
 */
public class LabelRecordModel extends AbstractRecordModel {
    private int rw;
    private int col;
    private int ixfe;
    private String rgch;

    public LabelRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	// The read count at the start lets the loop below skip whatever the fields did not use: if 10
	// of 12 data bytes were read, 2 more are skipped.
	int ap=streamModel.getReadCount();
	rw=streamModel.getShort();
	col=streamModel.getShort();
	ixfe=streamModel.getShort();
	int cch=streamModel.getShort();
	// cch and grbit go to getString unchanged, and that method decides how they shape the
	// characters it reads.
	int grbit=streamModel.getUnsignedByte();
	rgch=streamModel.getString(grbit,cch);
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

    public String getRgch() {
	return rgch;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rw="+getRw()
	    +",col="+getCol()
	    +",ixfe="+ixfe
	    +",rgch="+getRgch()
	    +"]";
    }

}
