package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The RSTRING record, whose data is skipped.
 */
public class RstringRecordModel extends SimpleRecordModel {

    public RstringRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
