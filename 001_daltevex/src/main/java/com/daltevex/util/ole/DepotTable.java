/*
 * Contract for adding depot blocks and following a block chain one step.
 */
package com.daltevex.util.ole;

public interface DepotTable {
   void addDepotBlock(BigBlockDepot depot);
   int getNextBlock(int block);
}
