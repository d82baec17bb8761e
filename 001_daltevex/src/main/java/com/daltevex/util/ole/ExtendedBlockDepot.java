/*
 * Reads sector numbers at index * 4, and the next extended block from the int at offset 508.
 */
package com.daltevex.util.ole;

public class ExtendedBlockDepot extends OleBlock {
  public ExtendedBlockDepot(byte[] buffer) {
    super(buffer);
  }

  public int getSectorAt(int nIndex) {
    return getInt(nIndex * 4);
  }

  public int getNextXbbdBlock() {
    return getInt(508);
  }
}
