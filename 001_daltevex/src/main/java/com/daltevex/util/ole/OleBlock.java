/*
 * Base for views over a raw byte array, decoding unsigned bytes, little-endian 16- and 32-bit
 * values and two-byte characters at given offsets; toString prints a hex dump of 16 bytes per
 * line.
 */
package com.daltevex.util.ole;

public class OleBlock {
  public OleBlock(byte[] data) {
    this.data = data;
  }

  protected int getUByte(int index) {
    // Java bytes are signed, so 0xFF arrives as -1 and becomes 255.
    int nByte = data[index];
    if (nByte<0)
      nByte += 256;
    return nByte;
  }

  protected int getUShort(int index) {
    int nLo = getUByte(index+0);
    int nHi = getUByte(index+1);
    return nLo + (nHi<<8);
  }

  protected int getInt(int index) {
    int nByteRvd0 = getUByte(index+0);
    int nByteRvd1 = getUByte(index+1);
    int nByteRvd2 = getUByte(index+2);
    int nByteRvd3 = getUByte(index+3);
    // The top byte lands in the sign bit, so FF FF FF FF yields -1.
    return nByteRvd0 + (nByteRvd1<<8) +
           (nByteRvd2<<16) + (nByteRvd3<<24);
  }

  protected String getUnicodeString(int index, int nLen) {
    // nLen is a byte count and nLen / 2 - 1 characters are read, so 10 bytes give 4 characters and
    // any length under 4 gives an empty string.
    char[] c_array = new char[Math.max(0, (nLen / 2) - 1)];
    for (int i = 0; i < (nLen / 2) - 1; i++) {
      char c = (char) (getUByte(index + (i * 2)) + (getUByte(index + (i * 2) + 1) << 8));
      c_array[i] = c;
    }
    return new String(c_array);
  }


  private String toHexDump() {
    String sRet = "";
    for (int i=0; i<data.length; i++) {
      sRet += toHex(data[i]) + " ";
      if ((i+1) % 16 == 0)
        sRet += "\n";
    }
    return sRet;
  }

  private String toHex(byte b) {
    int ib;
    if (b>=0)
      ib = b;
    else
      ib = 256 + b;
    // Pads to two digits: 10 becomes 0a and -1 becomes ff.
    if (ib>=16)
      return Integer.toHexString(ib);
    else
      return "0" + Integer.toHexString(ib);
  }

  @Override
  public String toString() {
    return toHexDump();
  }

  private byte[] data;
}
