package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The EOF record, whose data is skipped.
 */
public class EofRecordModel extends SimpleRecordModel {

    public EofRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
