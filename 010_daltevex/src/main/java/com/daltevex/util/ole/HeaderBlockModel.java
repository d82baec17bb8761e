/*
 * Reads the fixed fields of the first block of the container: the signature checked by isMagic,
 * block counts, the start blocks of the directory, small-depot and extension chains, and the first
 * part of the depot list.
 */
package com.daltevex.util.ole;

/**
 * Header block model.
 *
 */
public class HeaderBlockModel extends AbstractBlockModel {
    public HeaderBlockModel(byte[] block) {
        super(block);
    }

    public boolean isMagic() {
        // Compares the first eight bytes, read as two little-endian ints, against fixed values.
        if (toInt4(0) == 0xe011cfd0 && toInt4(4) == 0xe11ab1a1) {
            return true;
        } else {
            return false;
        }
    }

    public int getBbdBlockCount() {
        return toInt4(44);
    }

    public int getXBbdBlockCount() {
        return toInt4(72);
    }

    public int getRootBlock() {
        return toInt4(48);
    }

    public int getSbdBlock() {
        return toInt4(60);
    }

    public int getXBbdBlock() {
        return toInt4(68);
    }

    /**
     * Get the i-th blockindex of big block depot list (BBD_LIST).
     * max 109
     */
    public int getBbdBlock(int i) {
        // Entries start at offset 76, so i=108 reads bytes 508..511, the last four of a 512-byte
        // block; a larger i goes past its end.
        return toInt4(76 + i * 4);
    }


    public String toString() {
        String ret = getClass().getName() + "[";
        ret += "num_of_bbd_blocks=" + getBbdBlockCount();
        ret += ",num_of_xbbd_blocks=" + getXBbdBlockCount();
        ret += ",root_startblock=" + getRootBlock();
        ret += ",sbd_startblock=" + getSbdBlock();
        ret += ",bbd_list=";
        for (int i = 0; i < Math.min(getBbdBlockCount(), 109); i++) {
            ret += getBbdBlock(i) + "/";
        }
        ret += "]";
        return ret;
    }
}
