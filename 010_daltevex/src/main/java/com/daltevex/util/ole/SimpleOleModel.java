/*
 * Loads a whole container into 512-byte blocks, builds the depot table from the header's list and
 * any extension blocks, then collects directory entries by following the directory chain through
 * that table. Streams are later read from the same blocks. Block number n in the file is held at
 * blocks[n + 1], since blocks[0] is the header.
 */
package com.daltevex.util.ole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * This is a simple implementation of a OLE model.
 *
 */
public class SimpleOleModel implements OleModel {
   
    private BbdModel bbdModel;
    private PpsModel ppsModel;
    private byte[][] blocks;


    public SimpleOleModel(InputStream is) {
        int count = 0;
        byte[] data = new byte[0];
        try {
            // If reading fails, the exception is ignored and data stays empty, so zero blocks
            // result and blocks[0] below throws ArrayIndexOutOfBoundsException.
            data = is.readAllBytes();
            count = data.length;
        } catch (IOException e) {
        }
        is = new ByteArrayInputStream(data);

        int numberOfBlocks = 0;
        // e.g. 1536 bytes make 3 blocks, while 1000 bytes are rejected.
        if (count % 512 == 0) {
            numberOfBlocks = count / 512;
        } else {
            throw new IllegalArgumentException("Not an OLE container");
        }

        blocks = new byte[numberOfBlocks][512];

        for (int i = 0; i < numberOfBlocks; i++) {
            try {
                is.read(blocks[i]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        HeaderBlockModel headerBlockModel = new HeaderBlockModel(blocks[0]);
        bbdModel = new SimpleBbdModel();

        int bbdBlocksRead = 0;
        int bbdBlocksRemaining = 0;
        // The header holds at most 109 depot block numbers.
        for (int i = 0; i < Math.min(headerBlockModel.getBbdBlockCount(), 109); i++) {
            BbdBlockModel bbdBlockModel = new BbdBlockModel(blocks[headerBlockModel.getBbdBlock(i) + 1]);
            bbdModel.addBbdBlockModel(bbdBlockModel);
            bbdBlocksRead++;
        }

        // e.g. a count of 150 leaves 41 to read from extension blocks.
        bbdBlocksRemaining = headerBlockModel.getBbdBlockCount() - bbdBlocksRead;

        int next = headerBlockModel.getXBbdBlock() + 1;
        bbdBlocksRead = 0;
        for (int j = 0; j < headerBlockModel.getXBbdBlockCount(); j++) {

            XbdbBlockModel xbdbBlockModel = new XbdbBlockModel(blocks[next]);
            // Each extension block lists up to 127 depot blocks and links to the next one in its
            // last 4 bytes.
            for (int i = 0; i < 127 && bbdBlocksRead < bbdBlocksRemaining; i++, bbdBlocksRead++) {
                BbdBlockModel bbdBlockModel = new BbdBlockModel(blocks[xbdbBlockModel.getBbdBlock(i) + 1]);
                bbdModel.addBbdBlockModel(bbdBlockModel);
            }
            next = xbdbBlockModel.getNextXbbdBlock() + 1;
        }

        ppsModel = new SimplePpsModel();

        int index = headerBlockModel.getRootBlock() + 1;
        do {
            // A block holds four 128-byte entries; a zero name size ends the scan of this block
            // only, and the chain then moves on.
            for (int i = 0; i < 4; i++) {
                PpsBlockModel ppsBlockModel = new PpsBlockModel(blocks[index], i);
                if (ppsBlockModel.getSizeOfName() == 0) {
                    break;
                } else {
                    ppsModel.addPpsBlockModel(ppsBlockModel);
                }
            }

            // An end-of-chain value 0xFFFFFFFE reads as -2 and becomes -1 here, which ends the
            // loop.
            index = bbdModel.getNextBlockIndex(index - 1) + 1;
        } while (index != -1 && index != -2 && index != -3);
    }


    public PpsModel getPpsModel() {
        return ppsModel;
    }

    public OleInputStream getStreamModel(PpsBlockModel ppsBlockModel) {
        // A stream under 4096 bytes, other than the root entry (type 5), lies in the small-block
        // area, which this model does not read.
        if (ppsBlockModel.getSize() < 4096 && ppsBlockModel.getType() != 5) {
            throw new IllegalArgumentException("Stream " + ppsBlockModel.getName() + " has " + ppsBlockModel.getSize()
                    + " bytes: streams under 4096 bytes lie in the small-block area, which is not read");
        }
        return new SimpleOleInputStream(ppsBlockModel, bbdModel, blocks);
    }

}
