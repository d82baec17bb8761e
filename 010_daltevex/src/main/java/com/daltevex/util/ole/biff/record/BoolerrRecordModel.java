package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The BOOLERR record, whose data is skipped.
 */
public class BoolerrRecordModel extends SimpleRecordModel {

    public BoolerrRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
