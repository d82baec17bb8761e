/*
 * Reads a block as a table of 128 four-byte entries, each holding the next block number in a chain
 * or a marker value that the three is-methods test for.
 */
package com.daltevex.util.ole;

/**
 * Big block depot block model.
 * 
 */
public class BbdBlockModel extends AbstractBlockModel {
    public BbdBlockModel(byte[] block) {
        super(block);
    }

    /**
     * index is a byte offset, not an entry number; entry n starts at n*4, as toString uses.
     */
    public int getValue(int index) {
        return toInt4(index);
    }

    public boolean isEndOfChain(int index) {
        if (toInt4(index) == 0xFFFFFFFE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSpecial(int index) {
        if (toInt4(index) == 0xFFFFFFFD) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUnused(int index) {
        if (toInt4(index) == 0xFFFFFFFF) {
            return true;
        } else {
            return false;
        }
    }


    public String toString() {
        String ret = getClass().getName() + "[";
        ret += "big_block_depot=";
        // 128 entries of 4 bytes fill a 512-byte block.
        for (int j = 0; j < 128; j++) {
            int i = j * 4;
            ret = ret + getValue(i) + "/";
        }
        ret += "]";
        return ret;
    }
}
