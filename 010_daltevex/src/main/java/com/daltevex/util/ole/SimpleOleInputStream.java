/*
 * Reads a stream's bytes in order across the 512-byte blocks of its chain: each read takes the
 * byte at the current block and offset, then next() advances, moving to the following block from
 * the depot table when the offset reaches 512. Multi-byte numbers are built from single-byte
 * reads, least significant first, and the string readers decode 8-bit or 16-bit text and skip
 * trailing data. readCount counts consumed bytes against the directory entry's size.
 */
package com.daltevex.util.ole;

import com.daltevex.util.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Simple implementation of an OLE input stream.
 *
 */
public class SimpleOleInputStream extends OleInputStream {
    private PpsBlockModel ppsBlockModel;
    private BbdModel bbdModel;
    private byte[][] blocks;

    /**
     * block is a position in blocks, one more than the block number in the file, since blocks[0]
     * holds the header; index is the byte offset within it.
     */
    private int block;
    private int index;
    private int readCount;


    public SimpleOleInputStream(PpsBlockModel ppsBlockModel, BbdModel bbdModel, byte[][] blocks) {
        this.ppsBlockModel = ppsBlockModel;
        this.bbdModel = bbdModel;
        this.blocks = blocks;
        // A starting block number of 0 is read from blocks[1].
        this.block = ppsBlockModel.getStartingBlock() + 1;
        this.index = 0;
        this.readCount = 0;
    }

    /**
     * The read is not compared with the entry's size.
     */
    public byte getByte() {
        byte ret = blocks[block][index];
        next();
        return ret;
    }

    public int getUnsignedByte() {
        int ret = getByte();
        if (ret < 0) {
            ret += 256;
        }
        return ret;
    }

    public int getShort() {
        // Java evaluates operands left to right, so the first byte read becomes the low byte.
        int ret = getUnsignedByte() + (getUnsignedByte() << 8);
        return ret;
    }

    public int getInteger() {
        int ret = getUnsignedByte() + (getUnsignedByte() << 8) + (getUnsignedByte() << 16) + (getUnsignedByte() << 24);
        return ret;
    }

    public double getDouble() {

        byte result[] = new byte[8];
        // The bytes arrive least significant first and are stored in reverse because
        // DataInputStream.readDouble reads big-endian.
        result[7] = getByte();
        result[6] = getByte();
        result[5] = getByte();
        result[4] = getByte();
        result[3] = getByte();
        result[2] = getByte();
        result[1] = getByte();
        result[0] = getByte();
        Double retour = new Double(0);
        ByteArrayInputStream bais = new ByteArrayInputStream(result);
        DataInputStream dis = new DataInputStream(bais);
        try {
            retour = new Double(dis.readDouble());
        } catch (IOException myexception) {
            // If the conversion fails, the result stays 0.0.
            System.out.println("io exception in byte to Double conversion" + myexception);
        }
        return retour.doubleValue();
    }

    /**
     * grbit bit 0 selects two bytes per character over one; bit 0x8 adds a 2-byte run count and
     * bit 0x4 a 4-byte extension length, read before the text in that order. After the text, 4
     * bytes per run and then the extension bytes are read and discarded, so the stream lands after
     * the whole string. cch counts characters, not bytes.
     */
    public String getString(int grbit, int cch) {
        if ((grbit & 0x1) == 0x1) // slong Unicode
        {
            if ((grbit & 0xC) == 0xC) // slong Unicode, double byte Extended, Extended (slong)
            {
                int crun = getShort();
                int cchExtRst = getInteger();
                String retour = getUnicodeString(cch);

                // trailing data is read and skipped: 4 bytes per formatting run, then the extension
                getString(crun * 4);
                getString(cchExtRst);
                return retour;
            } else if ((grbit & 0x4) == 0x4) // slong Unicode Extended
            {
                int cchExtRst = getInteger();
                String retour = getUnicodeString(cch);
                getString(cchExtRst);
                return retour;
            } else if ((grbit & 0x8) == 0x8) // slong Unicode double byte Extended
            {
                int crun = getShort();
                String retour = getUnicodeString(cch);
                getString(crun * 4);
                return retour;
            } else // slong Unicode
            {
                String retour = getUnicodeString(cch);
                return retour;
            }
        } else // short Ascii
        {
            if ((grbit & 0xC) == 0xC) // short Ascii, double byte Extended, Extended (slong)
            {
                int crun = getShort();
                int cchExtRst = getInteger();
                String retour = getString(cch);

                // trailing data is read and skipped: 4 bytes per formatting run, then the extension
                getString(crun * 4);
                getString(cchExtRst);
                return retour;
            } else if ((grbit & 0x4) == 0x4) // short Ascii Extended
            {
                System.err.println("8 bits Extended");
                int cchExtRst = getInteger();
                String retour = getString(cch);
                getString(cchExtRst);
                return retour;
            } else if ((grbit & 0x8) == 0x8) // short Ascii double byte Extended
            {
                int crun = getShort();
                String retour = getString(cch);
                getString(crun * 4);
                return retour;
            } else // short Ascii
            {
                String retour = getString(cch);
                return retour;
            }
        }
    }

    public String getString(int length) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[i] = getByte();
        }
        String ret;
        try {
            // Each byte maps to one char of the same value, 0..255.
            ret = new String(b, "LATIN1");
        } catch (UnsupportedEncodingException e) {
            // The bytes are already consumed, so the position stays after the text even when "" is
            // returned.
            Logging.getInstance().process(e);
            ret = "";
        }
        return ret;
    }

    public String getUnicodeString(int length) {
        char[] c = new char[length];
        for (int i = 0; i < length; i++) {
            c[i] = (char) (getUnsignedByte() + (getUnsignedByte() << 8));
        }
        return new String(c);
    }

    public String getString() {
        // Reads a 2-byte character count and a 1-byte flag, then two bytes per character if flag
        // bit 0 is set, else one; e.g. count 3 with flag 0 consumes 6 bytes in all.
        int numberLength = getShort();
        int unicode = getUnsignedByte(); // unicode coding
        char[] c = new char[numberLength];
        String retour = "";
        if ((unicode & 0x1) == 0x1) {
            for (int i = 0; i < numberLength; i++) {
                int b1 = getUnsignedByte();
                int b2 = getUnsignedByte();
                c[i] = (char) (b1 + (b2 << 8));
            }
            retour = new String(c);

        } else {
            for (int i = 0; i < numberLength; i++) {
                int b1 = getUnsignedByte();
                c[i] = (char) b1;
            }
            retour = new String(c);
        }
        return retour;


    }

    public int getByteCount() {
        return ppsBlockModel.getSize();
    }

    public int available() {
        return getByteCount() - readCount;
    }

    public int getReadCount() {
        return readCount;
    }

    private void next() {
        // block - 1 turns the array position back into a block number for the depot lookup, and +
        // 1 turns the answer back; e.g. at blocks[5] (block 4), a depot value of 9 moves reading
        // to blocks[10]. readCount grows by one for every byte, including the one that crosses a
        // block boundary.
        index++;
        if (index >= 512) {
            index = 0;
            block = bbdModel.getNextBlockIndex(block - 1) + 1;
        }
        readCount++;
    }
}
