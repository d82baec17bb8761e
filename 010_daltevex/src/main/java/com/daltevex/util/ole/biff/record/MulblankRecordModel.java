package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The MULBLANK record, whose data is skipped.
 */
public class MulblankRecordModel extends SimpleRecordModel {

    public MulblankRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
