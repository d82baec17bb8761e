/*
 * Reads the character count, flag byte and string of a STRING record, then skips to the end of the
 * record.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The STRING record: the string result of the formula before it.
 */
public class StringRecordModel extends AbstractRecordModel {
    private String rgch;

    public StringRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	// Data bytes the string fields do not use are skipped below, which keeps the stream on the
	// next record when dataLength is larger.
	int ap=streamModel.getReadCount();
	int cch=streamModel.getShort();
	int grbit=streamModel.getUnsignedByte();
	rgch=streamModel.getString(grbit,cch);
	while (streamModel.getReadCount()-ap<dataLength) {
	    streamModel.getByte();
	}
    }

    public String getRgch() {
	return rgch;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rgch="+getRgch()
	    +"]";
    }

}
