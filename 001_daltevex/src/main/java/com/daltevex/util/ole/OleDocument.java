/*
 * Contract for getting a document's directory and opening one entry's stream.
 */
package com.daltevex.util.ole;

public interface OleDocument {
   Directory getDirectory();
   OleInputStream getStream(DirectoryEntry entry);
}
