package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * A CONTINUE record. It reads none of its data but keeps the stream, so that the record it
 * continues (such as SST) reads the rest of its data from there.
 */
public class ContinueRecordModel extends AbstractRecordModel {
    private OleInputStream streamModel;

    public ContinueRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	this.streamModel=streamModel;
    }

    public OleInputStream getStreamModel() {
	return streamModel;
    }
}
