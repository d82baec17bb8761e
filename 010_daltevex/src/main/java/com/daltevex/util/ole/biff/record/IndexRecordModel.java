package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The INDEX record, whose data is skipped.
 */
public class IndexRecordModel extends SimpleRecordModel {

    public IndexRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
