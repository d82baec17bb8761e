package com.daltevex.util.ole;

/**
 * A 512-byte block of an OLE compound document.
 */
public interface BlockModel {
}
