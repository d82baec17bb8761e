/*
 * Joins depot blocks, in the order they are added, into one table that maps a block number to the
 * next block in its chain.
 */
package com.daltevex.util.ole;

import java.util.Vector;

/**
 * A simple Big Block Depot model.
 *
 */
public class SimpleBbdModel implements BbdModel {
    private Vector bbdBlockModels = new Vector();

    public SimpleBbdModel() {
    }

    public void addBbdBlockModel(BbdBlockModel bbdBlockModel) {
        bbdBlockModels.addElement(bbdBlockModel);
    }

    public int getNextBlockIndex(int i) {
        // Block i's entry is found by division and remainder; e.g. i=300 reads depot block 2 at
        // byte 176.
        BbdBlockModel bbdBlockModel = (BbdBlockModel) bbdBlockModels.get(i / 128);
        return bbdBlockModel.getValue((i % 128) * 4);
    }
}
