/*
 * Parses a LABELSST cell as three shorts, for row, column and format index, and a 4-byte index
 * into the shared string table; SimpleBiffModel resolves that index through SstRecordModel.getRgb.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class LabelsstRecordModel extends AbstractRecordModel {
    private int rw;
    private int col;
    private int ixfe;
    private int isst;

    public LabelsstRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	rw=streamModel.getShort();
	col=streamModel.getShort();
	ixfe=streamModel.getShort();
	isst=streamModel.getInteger();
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

    public int getIsst() {
	return isst;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rw="+getRw()
	    +",col="+getCol()
	    +",ixfe="+getIxfe()
	    +",isst="+getIsst()
	    +"]";
    }

}
