package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

/**
 * The PALETTE record, whose data is skipped.
 */
public class PaletteRecordModel extends SimpleRecordModel {

    public PaletteRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength,streamModel);
    }
}
