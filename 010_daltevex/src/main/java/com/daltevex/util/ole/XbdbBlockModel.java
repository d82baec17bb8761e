package com.daltevex.util.ole;

/**
 * Extended Big Block Depot.
 *
 */
public class XbdbBlockModel extends AbstractBlockModel {
    public XbdbBlockModel(byte[] block) {
        super(block);
    }

    /**
     * Get the i-th blockindex of big block depot list (BBD_LIST).
     * max 127
     */
    public int getBbdBlock(int i) {
        return toInt4(i * 4);
    }

    /**
     * Get next xbdb block index where next 127 bbd blocks are described.
     */
    public int getNextXbbdBlock() {
        return toInt4(508);
    }

    public boolean isEndOfChain(int index) {
        if (toInt4(index * 4) == 0xFFFFFFFE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSpecial(int index) {
        if (toInt4(index * 4) == 0xFFFFFFFD) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUnused(int index) {
        if (toInt4(index * 4) == 0xFFFFFFFF) {
            return true;
        } else {
            return false;
        }
    }

}
