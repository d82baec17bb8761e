package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The BLANK record, whose data is skipped.
 */
public class BlankRecordModel extends SimpleRecordModel {

    public BlankRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
