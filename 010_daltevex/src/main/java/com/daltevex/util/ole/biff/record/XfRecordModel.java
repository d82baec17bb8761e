package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The XF record, whose data is skipped.
 */
public class XfRecordModel extends SimpleRecordModel {

    public XfRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
