package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The SHRFMLA record, whose data is skipped.
 */
public class ShrfmlaRecordModel extends SimpleRecordModel {

    public ShrfmlaRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
