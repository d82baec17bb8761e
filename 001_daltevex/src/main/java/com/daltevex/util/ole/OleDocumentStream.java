/*
 * Reads an entry's data sequentially from the block array, following its chain through the depot
 * table one 512-byte block at a time. Every typed reader goes through getByte, which takes the
 * byte at the current position and then calls advance. advance counts the byte and, at the end of
 * a block, asks the depot table for the next one, so reads cross block boundaries without the
 * callers noticing.
 */
package com.daltevex.util.ole;

import com.daltevex.util.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class OleDocumentStream extends OleInputStream {
  public OleDocumentStream(DirectoryEntry entry, DepotTable depots, byte[][] blocks) {
    this.entry = entry;
    this.depots = depots;
    this.blocks = blocks;
    // Sector n is stored at blocks[n + 1] because OleFile puts the header in blocks[0].
    currentBlock = 1 + entry.getStartingBlock();
    blockOffset = 0;
    bytesRead = 0;
  }

  @Override
  public byte getByte() {
    byte by = blocks[currentBlock][blockOffset];
    // The byte is taken before advance runs, since advance may switch to another block.
    advance();
    return by;
  }

  @Override
  public int getUnsignedByte() {
    int b = getByte();
    if (b<0)
      b += 256;
    return b;
  }

  @Override
  public int getShort() {
      int nLo = getUnsignedByte();
      int nHi = getUnsignedByte();
      // Low byte first: bytes 34 12 give 0x1234.
      return nLo + (nHi<<8);
    }

  @Override
  public int getInteger() {
    int nByteRvd0 = getUnsignedByte();
    int nByteRvd1 = getUnsignedByte();
    int nByteRvd2 = getUnsignedByte();
    int nByteRvd3 = getUnsignedByte();
    return nByteRvd0 + (nByteRvd1<<8) +
           (nByteRvd2<<16) + (nByteRvd3<<24);
  }

  @Override
  public double getDouble() {
    // The eight bytes arrive low byte first; filling the array from the end gives the high-first
    // order that DataInputStream.readDouble expects.
    byte b[] = new byte[8];
    b[7] = getByte();
    b[6] = getByte();
    b[5] = getByte();
    b[4] = getByte();
    b[3] = getByte();
    b[2] = getByte();
    b[1] = getByte();
    b[0] = getByte();
    double dRes = 0;
    ByteArrayInputStream in = new ByteArrayInputStream(b);
    DataInputStream din = new DataInputStream(in);
    try {
      dRes = din.readDouble();
    }
    catch (IOException e) {
      System.out.println("io exception in byte to Double conversion" + e);
    }
    return dRes;
  }

  // Bit 0x1 of nFlags selects 16-bit characters; the run count (0x8) and
  // extended length (0x4) that precede the text decide how many bytes are skipped after it:
  // 4 bytes per formatting run, then the extension.
  @Override
  public String getString(int nFlags, int nLen) {
    if ((nFlags&0x1)==0x1) {
      if ((nFlags&0xc)==0xc) {
        int nRuns = getShort();
        int nExt = getInteger();
        String str = readUnicodeString(nLen);
        // With nRuns = 3 and nExt = 10, 12 bytes of runs and then 10 extension bytes are read and
        // dropped after the text.
        getString(nRuns*4);
        getString(nExt);
        return str;

      }
      else if ((nFlags&0x4)==0x4) {
        int nExt = getInteger();
        String str = readUnicodeString(nLen);
        getString(nExt);
        return str;
      }
      else if ((nFlags&0x8)==0x8) {
        int nRuns = getShort();
        String str = readUnicodeString(nLen);
        getString(nRuns * 4);
        return str;
      }
      else {
        return readUnicodeString(nLen);
      }
    }
    else {
      // In these 8-bit branches nLen counts one byte per character; in the 16-bit branches above
      // it counts characters of two bytes each.
      if ((nFlags&0xc)==0xc) {
        int nRuns = getShort();
        int nExt = getInteger();
        String str = getString(nLen);
        getString(nRuns*4);
        getString(nExt);
        return str;
      }
      else if ((nFlags&0x4)==0x4) {
        System.err.println("8 bits Extended");
        int nExt = getInteger();
        String str = getString(nLen);
        getString(nExt);
        return str;
      }
      else if ((nFlags&0x8)==0x8) {
        int nRuns = getShort();
        String str = getString(nLen);
        getString(nRuns * 4);
        return str;
      }
      else {
        return getString(nLen);
      }
    }


  }

    @Override
    public String getString(int nLen) {
        // Rejects a negative length, or one needing more bytes than the whole file holds, before
        // the array is allocated.
        checkLength(nLen, 1);
        byte[] data = new byte[nLen];
        for (int i = 0; i < nLen; i++) {
            data[i] = getByte();
        }
        try {
            // Latin-1 maps each byte to the character of the same value.
            return new String(data, "LATIN1");
        } catch (UnsupportedEncodingException e) {
            Logging.getInstance().process(e);
            return "";
        }
    }

    public String readUnicodeString(int nLen) {
    checkLength(nLen, 2);
    char[] data = new char[nLen];
    for (int i = 0; i < nLen; i++) {
      char c = (char) (getUnsignedByte() + (getUnsignedByte() << 8));
      data[i] = c;
    }
    return new String(data);
  }

  @Override
  public int available() {
    // Entry size minus bytes consumed; PropertySetParser keeps reading sheets while this is above
    // zero.
    return getSize() - bytesRead;
  }

  @Override
  public int getReadCount() {
    return bytesRead;
  }


  private void checkLength(int nLen, int nBytesPerChar) {
    // The product is taken in long, so a large nLen such as 2^30 with 2 bytes per character cannot
    // wrap past the check.
    if (nLen < 0 || (long) nLen * nBytesPerChar > (long) blocks.length * 512) {
      throw new IndexOutOfBoundsException("Invalid string length: " + nLen);
    }
  }

  private void advance() {
    blockOffset++;
    if (blockOffset >= 512) {
      blockOffset = 0;
      // currentBlock - 1 turns the array index back into the sector number the depot indexes by;
      // adding 1 maps the answer back into the array.
      currentBlock = 1 + depots.getNextBlock(currentBlock-1);
    }
    bytesRead++;
  }

  public int getSize() {
    return entry.getSize();
  }

  private DirectoryEntry entry;
  private DepotTable depots;
  private byte[][] blocks;

  private int currentBlock;
  private int blockOffset;
  private int bytesRead;
};
