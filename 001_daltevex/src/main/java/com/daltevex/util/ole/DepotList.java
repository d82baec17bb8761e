/*
 * Keeps depot blocks in the order added and answers next-block lookups across all of them.
 */
package com.daltevex.util.ole;

import java.util.Vector;

public class DepotList implements DepotTable {

  public DepotList() {
    blocks = new Vector();
  }

  public void addDepotBlock(BigBlockDepot nextDepotBlock) {
    blocks.addElement(nextDepotBlock);
  }

  /**
   * Block 300 maps to depot 300 / 128 = 2, entry 300 % 128 = 44, read at byte offset 176.
   */
  public int getNextBlock(int nPredBlock) {
    return ((BigBlockDepot) blocks.get(nPredBlock / 128)).
           getEntry((nPredBlock % 128) * 4);
  }

  private Vector blocks;
}
