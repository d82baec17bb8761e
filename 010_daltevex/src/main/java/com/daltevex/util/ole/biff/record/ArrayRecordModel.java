package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The ARRAY record, whose data is skipped.
 */
public class ArrayRecordModel extends SimpleRecordModel {

    public ArrayRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
