/*
 * Exposes a depot block as 128 little-endian ints; getEntry takes a byte offset, so entry i is
 * read at i * 4.
 */
package com.daltevex.util.ole;

public class BigBlockDepot extends OleBlock {

  public BigBlockDepot(byte buffer[]) {
    super(buffer);
  }

  public int getEntry(int nOffset) {
    return getInt(nOffset);
  }

  @Override
  public String toString() {
    String sRet = getClass().getName() + "[big_block_depot=";
    for (int i = 0; i < 128; i++)
      sRet += getEntry(i * 4) + "/";
    sRet += "]";
    return sRet;
  }
}
