package com.daltevex.util.ole;

/**
 * The big block depot: the chain that links each 512-byte block to the next block of its stream.
 */
public interface BbdModel {
    void addBbdBlockModel(BbdBlockModel bbdBlockModel);

    int getNextBlockIndex(int i);
}
