/*
 * Parses a BOUNDSHEET record: the stream offset of the sheet's BOF, option bits and the sheet
 * name. SimpleBiffModel uses these to create each sheet and key it by that offset.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class BoundsheetRecordModel extends AbstractRecordModel {
    private int lbPlyPos;
    private int grbit;
    private int cch;
    private String rgch;

    public BoundsheetRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	lbPlyPos=streamModel.getInteger();
	grbit=streamModel.getShort();
	// The low byte is the character count, and bit 0x100 picks the encoding: clear means one byte
	// per character through getString, set means one short per character, e.g. opt 0x0105 gives a
	// five-character name read as five shorts.
	int opt=streamModel.getShort();
	cch=opt&0xff;
	if ((opt&0x100)==0) {
	    rgch=streamModel.getString(cch);
	} else {
	    StringBuffer sb=new StringBuffer();
	    for (int i=0;i<cch;i++) {
		sb.append((char)streamModel.getShort());
	    }
	    rgch=sb.toString();
	}
    }

    public int getLbPlyPos() {
	return lbPlyPos;
    }

    public int getGrbit() {
	return grbit;
    }

    public int getCch() {
	return cch;
    }

    public String getRgch() {
	return rgch;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",lbPlyPos="+getLbPlyPos()
	    +",grbit="+getGrbit()
	    +",cch="+getCch()
	    +",rgch="+getRgch()
	    +"]";
    }

}
