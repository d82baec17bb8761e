/*
 * Base for record models: holds the header's type and payload length, while subclasses read the
 * payload in their constructors.
 */
package com.daltevex.util.ole.biff.record;

public abstract class AbstractRecordModel implements RecordModel {
    private int type;
    private int dataLength;

    public AbstractRecordModel(int type, int dataLength) {
	this.type=type;
	this.dataLength=dataLength;
    }

    public int getType() {
	return type;
    }

    public int getDataLength() {
	return dataLength;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +"]";
    }
    
}
