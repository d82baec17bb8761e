/*
 * Reads header fields as little-endian ints at fixed byte offsets of the first block.
 */
package com.daltevex.util.ole;

public class OleHeader extends OleBlock {
  public OleHeader(byte buffer[]) {
    super(buffer);
  }

  public int getNumBbdBlocks() {
    return getInt(44);
  }

  public int getNumXbbdBlocks() {
    return getInt(72);
  }

  public int getRootStartBlock() {
    return getInt(48);
  }

  public int getSbdStartBlock() {
    return getInt(60);
  }

  public int getFirstXbbdBlock() {
    return getInt(68);
  }


  public int getBbdListEntry(int nEntry) {
    // Entry n sits at 76 + n * 4, so the 109 entries shown by toString fill bytes 76 to 511.
    return getInt(76 + nEntry * 4);
  }

  @Override
  public String toString() {
    String sRet = getClass().getName() +
        "[num_of_bbd_blocks=" + getNumBbdBlocks() +
        ",num_of_xbbd_blocks=" + getNumXbbdBlocks() +
        ",root_startblock=" + getRootStartBlock() +
        ",sbd_startblock=" + getSbdStartBlock() +
        ",bbd_list=";
    for (int i = 0; i < Math.min(getNumBbdBlocks(), 109); i++) {
      sRet += getBbdListEntry(i) + "/";
    }
    sRet += "]";
    return sRet;
  }

}
