/*
 * Loads the whole container into memory as 512-byte blocks, builds the depot table, then reads the
 * directory by following its block chain. The depot table has to be filled first because the
 * directory chain is walked through it. Streams are later handed out over the same block array and
 * depot table.
 */
package com.daltevex.util.ole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class OleFile implements OleDocument {

  public OleFile(InputStream filein) {
    int nFileSize = 0;
    try {
      byte[] data = filein.readAllBytes();
      nFileSize = data.length;
      filein = new ByteArrayInputStream(data);
    }
    catch (IOException e) {
    }
    int nBlocks = 0;
    // 1536 bytes give 3 blocks, while 1537 is rejected.
    if (nFileSize%512==0)
      nBlocks = nFileSize/512;
    else
      throw new IllegalArgumentException("Not an OLE container");
    blocks = new byte[nBlocks][512];
    for (int i = 0; i < nBlocks; i++) {
      try {
        filein.read(blocks[i]);
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

    OleHeader header = new OleHeader(blocks[0]);
    depots = new DepotList();
    int nBbdCount = 0;
    for (int i=0; i < Math.min(header.getNumBbdBlocks(),109); i++) {
      // The header lists at most 109 depot sector numbers; each is shifted by one because
      // blocks[0] holds the header.
      BigBlockDepot bbd = new BigBlockDepot(blocks[header.getBbdListEntry(i)+1]);
      depots.addDepotBlock(bbd);
      nBbdCount++;
    }

    int nRemaining = header.getNumBbdBlocks() - nBbdCount;
    int nSector = header.getFirstXbbdBlock() + 1;
    int nBbdsFilled = 0;
    for (int i=0; i < header.getNumXbbdBlocks() && nBbdsFilled < nRemaining; i++) {
      ExtendedBlockDepot xbbd = new ExtendedBlockDepot(blocks[nSector]);
      // Each extended block holds 127 sector numbers in bytes 0 to 507; the int at 508 chains to
      // the next extended block.
      for (int j=0; j < 127 && nBbdsFilled<nRemaining; j++,nBbdsFilled++) {
        BigBlockDepot bbd = new BigBlockDepot(blocks[xbbd.getSectorAt(j)+1]);
        depots.addDepotBlock(bbd);
      }
      nSector = 1 + xbbd.getNextXbbdBlock();
    }

    directory = new DirectoryTree();
    int nDirBlock = header.getRootStartBlock() + 1;
    int nDirBlocksRead = 0;
    // Runs at most nBlocks times, so a chain that loops back on itself still ends.
    while (nDirBlocksRead++ < nBlocks) {
      for (int i=0; i<4; i++) {
        DirectoryEntry entry = new DirectoryEntry(blocks[nDirBlock], i);
        // A zero name length ends the scan of this block only; the chain is still followed.
        if (entry.getSizeOfName()==0) break;
        directory.addEntry(entry);
      }
      nDirBlock = 1 + depots.getNextBlock(nDirBlock-1);
      // A next-block entry of -2, -3 or -4 becomes -1, -2 or -3 after adding 1 and ends the walk.
      if (nDirBlock==-1 || nDirBlock==-2 || nDirBlock==-3) {
        break;
      }
    }
  }

  public Directory getDirectory() {
    return directory;
  }

  public OleInputStream getStream(DirectoryEntry entry) {
    // A stream under 4096 bytes, other than the root entry (type 5), lies in the small-block
    // area, which is not read.
    if (entry.getSize() < 4096 && entry.getType() != 5) {
      throw new IllegalArgumentException("Stream " + entry.getName() + " has " + entry.getSize()
          + " bytes: streams under 4096 bytes lie in the small-block area, which is not read");
    }
    return new OleDocumentStream(entry, depots, blocks);
  }

  private byte blocks[][];
  private DepotTable depots;
  private Directory directory;
}
