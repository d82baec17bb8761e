package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The FORMAT record, whose data is skipped.
 */
public class FormatRecordModel extends SimpleRecordModel {

    public FormatRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
