package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The BOOKPOOL record, whose data is skipped.
 */
public class BookpoolRecordModel extends SimpleRecordModel {

    public BookpoolRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
