package com.daltevex.util.ole;

import com.daltevex.util.logging.ExceptionLogger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class OleDocumentStream extends OleInputStream {
  public OleDocumentStream(DirectoryEntry entry, DepotTable depots, byte[][] blocks) {
    this.entry = entry;
    this.depots = depots;
    this.blocks = blocks;
    currentBlock = 1 + entry.getStartingBlock();
    blockOffset = 0;
    bytesRead = 0;
  }

  @Override
  public byte readByte() {
    byte by = blocks[currentBlock][blockOffset];
    advance();
    return by;
  }

  @Override
  public int readUByte() {
    int b = readByte();
    if (b<0)
      b += 256;
    return b;
  }

  @Override
  public int readUShort() {
      int nLo = readUByte();
      int nHi = readUByte();
      return nLo + (nHi<<8);
    }

  @Override
  public int readInt() {
    int nByteRvd0 = readUByte();
    int nByteRvd1 = readUByte();
    int nByteRvd2 = readUByte();
    int nByteRvd3 = readUByte();
    return nByteRvd0 + (nByteRvd1<<8) +
           (nByteRvd2<<16) + (nByteRvd3<<24);
  }

  @Override
  public double readDouble() {
    byte b[] = new byte[8];
    b[7] = readByte();
    b[6] = readByte();
    b[5] = readByte();
    b[4] = readByte();
    b[3] = readByte();
    b[2] = readByte();
    b[1] = readByte();
    b[0] = readByte();
    double dRes = 0;
    ByteArrayInputStream in = new ByteArrayInputStream(b);
    DataInputStream din = new DataInputStream(in);
    try {
      dRes = din.readDouble();
    }
    catch (IOException e) {
      System.out.println("io exception in byte to Double conversion" + e);
    }
    return new Double(dRes).doubleValue();
  }

  // Bit 0x1 of nFlags selects 16-bit characters; the run count (0x8) and
  // extended length (0x4) that precede the text decide how many bytes are skipped after it.
  @Override
  public String readString(int nFlags, int nLen) {
    if ((nFlags&0x1)==0x1) {
      if ((nFlags&0xb)==0xb) {
        int nRuns = readUShort();
        int nExt = readInt();
        String str = readUnicodeString(nLen);
        readLatin1String(nLen);
        readLatin1String(nRuns*8);
        readLatin1String(nExt);
        return str;

      }
      else if ((nFlags&0x4)==0x4) {
        int nExt = readInt();
        String str = readUnicodeString(nLen);
        readLatin1String(nExt);
        return str;
      }
      else if ((nFlags&0x8)==0x8) {
        int nRuns = readUShort();
        String str = readUnicodeString(nLen);
        readLatin1String(nRuns * 8);
        return str;
      }
      else {
        return readUnicodeString(nLen);
      }
    }
    else {
      if ((nFlags&0xb)==0xb) {
        int nRuns = readUShort();
        int nExt = readInt();
        String str = readLatin1String(nLen);
        readLatin1String(nLen);
        readLatin1String(nRuns*8);
        readLatin1String(nExt);
        return str;
      }
      else if ((nFlags&0x4)==0x4) {
        System.err.println("8 bits Extended");
        int nExt = readInt();
        String str = readLatin1String(nLen);
        readLatin1String(nExt);
        return str;
      }
      else if ((nFlags&0x8)==0x8) {
        int nRuns = readUShort();
        String str = readLatin1String(nLen);
        readLatin1String(nRuns * 8);
        return str;
      }
      else {
        return readLatin1String(nLen);
      }
    }


  }

    @Override
    public String readLatin1String(int nLen) {
        checkLength(nLen, 1);
        byte[] data = new byte[nLen];
        for (int i = 0; i < nLen; i++) {
            data[i] = readByte();
        }
        try {
            return new String(data, "LATIN1");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.getInstance().log(e);
            return "";
        }
    }

    public String readUnicodeString(int nLen) {
    checkLength(nLen, 2);
    char[] data = new char[nLen];
    for (int i = 0; i < nLen; i++) {
      char c = (char) (readUByte() + (readUByte() << 8));
      data[i] = c;
    }
    return new String(data);
  }

  @Override
  public int available() {
    return getSize() - bytesRead;
  }

  @Override
  public int getPosition() {
    return bytesRead;
  }


  private void checkLength(int nLen, int nBytesPerChar) {
    if (nLen < 0 || (long) nLen * nBytesPerChar > (long) blocks.length * 512) {
      throw new IndexOutOfBoundsException("Invalid string length: " + nLen);
    }
  }

  private void advance() {
    blockOffset++;
    if (blockOffset >= 512) {
      blockOffset = 0;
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
