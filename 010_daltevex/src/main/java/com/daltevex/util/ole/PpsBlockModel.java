/*
 * Reads one 128-byte directory entry out of a block that holds several, with shift choosing the
 * entry so that each field offset is shift*128 plus a fixed position. The name, the previous, next
 * and directory links, the start block and the size are read from the block on every call.
 */
package com.daltevex.util.ole;

/**
 * Property Storage Block.
 * Each block contains four properties.
 *
 */
public class PpsBlockModel extends AbstractBlockModel {
    private int shift;

    /**
     * shift is the entry position in the block; with 512-byte blocks 0..3 are valid, e.g. shift 2
     * starts at byte 256.
     */
    public PpsBlockModel(byte[] block, int shift) {
        super(block);
        this.shift = shift;
    }

    public int getSizeOfName() {
        return toInt2(shift * 128 + 64);
    }

    public String getName() {
        // The name starts at the entry's first byte, in 16-bit characters.
        return getString(shift * 128 + 0, getSizeOfName());
    }

    public int getType() {
        return toInt(shift * 128 + 66);
    }

    public int getPrevious() {
        return toInt4(shift * 128 + 68);
    }

    public int getNext() {
        return toInt4(shift * 128 + 72);
    }

    public int getDirectory() {
        return toInt4(shift * 128 + 76);
    }

    public int getStartingBlock() {
        return toInt4(shift * 128 + 116);
    }

    public int getSize() {
        return toInt4(shift * 128 + 120);
    }

    public String toString() {
        String ret = getClass().getName() + "[";
        ret += "name=" + getName();
        ret += ",sizeOfName=" + getSizeOfName();
        ret += ",type=" + getType();
        ret += ",previous=" + getPrevious();
        ret += ",next=" + getNext();
        ret += ",directory=" + getDirectory();
        ret += ",startingBlock=" + getStartingBlock();
        ret += ",size=" + getSize();
        ret += "]";
        return ret;
    }


}
