/*
 * Fallback for record types without their own parser: consumes and discards exactly dataLength
 * bytes so the stream reaches the next header.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class SimpleRecordModel extends AbstractRecordModel {
    
    public SimpleRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	for (int i=0;i<getDataLength();i++) {
	    streamModel.getByte();
	}
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +"]";
    }
    
}
