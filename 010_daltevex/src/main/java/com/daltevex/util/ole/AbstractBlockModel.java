/*
 * Wraps one raw block and reads unsigned bytes, little-endian 16- and 32-bit integers and 16-bit
 * character strings at byte offsets, so the subclasses can read fixed fields; toString prints the
 * whole block as hex.
 */
package com.daltevex.util.ole;

/**
 * An abstract block model.
 *
 */
public class AbstractBlockModel implements BlockModel {
    private byte[] block;

    public AbstractBlockModel(byte[] block) {
        this.block = block;
    }

    /**
     * Converts the signed Java byte to the range 0..255, so 0xFF gives 255 rather than -1.
     */
    protected int toInt(int index) {
        int ret = block[index];
        if (ret < 0) {
            ret += 256;
        }
        return ret;
    }

    protected int toInt2(int index) {
        return toInt(index + 0) + (toInt(index + 1) << 8);
    }

    /**
     * The top byte shifts into bit 31, so bytes FE FF FF FF sum to -2 in int arithmetic, which
     * equals the literal 0xFFFFFFFE.
     */
    protected int toInt4(int index) {
        return toInt(index + 0) + (toInt(index + 1) << 8) + (toInt(index + 2) << 16) + (toInt(index + 3) << 24);
    }

    protected String getString(int index, int sizeOfName) {
        // sizeOfName counts bytes including a two-byte terminator, so 12 gives 5 chars; 0 or 1
        // gives an empty string.
        char[] c = new char[Math.max(0, sizeOfName / 2 - 1)];
        for (int i = 0; i < sizeOfName / 2 - 1; i++) {
            c[i] = (char) (toInt(index + i * 2) + (toInt(index + i * 2 + 1) << 8));
        }
        return new String(c);
    }

    private String dump() {
        String ret = "";
        for (int i = 0; i < block.length; i++) {
            ret = ret + toHexString(block[i]) + " ";
            if ((i + 1) % 16 == 0) {
                ret = ret + "\n";
            }
        }
        return ret;
    }

    private String toHexString(byte b) {
        int ibyte = b;
        if (b < 0) {
            ibyte += 256;
        }
        if (ibyte >= 0x10) {
            return Integer.toHexString(ibyte);
        }
        return "0" + Integer.toHexString(ibyte);
    }

    public String toString() {
        return dump();
    }
}
