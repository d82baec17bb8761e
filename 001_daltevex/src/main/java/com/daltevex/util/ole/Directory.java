/*
 * Contract for a directory of entries, looked up by position or by name.
 */
package com.daltevex.util.ole;

public interface Directory {
   int getCount();
   DirectoryEntry getEntry(String sName);
   DirectoryEntry getEntry(int nIndex);
   void addEntry(DirectoryEntry entry);
}
