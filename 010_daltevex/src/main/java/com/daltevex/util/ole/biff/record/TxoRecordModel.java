package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The TXO record, whose data is skipped.
 */
public class TxoRecordModel extends SimpleRecordModel {

    public TxoRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
