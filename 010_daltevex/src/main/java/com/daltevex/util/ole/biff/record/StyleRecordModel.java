package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The STYLE record, whose data is skipped.
 */
public class StyleRecordModel extends SimpleRecordModel {

    public StyleRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
