/*
 * Holds directory entries twice: a Vector in insertion order for index lookups and a Hashtable
 * keyed by name.
 */
package com.daltevex.util.ole;

import java.util.Hashtable;
import java.util.Vector;

public class DirectoryTree implements Directory {

  public int getCount() {
    return entries.size();
  }

  public DirectoryEntry getEntry(int nIndex) {
    return (DirectoryEntry) entries.get(nIndex);
  }

  public DirectoryEntry getEntry(String sName) {
    return (DirectoryEntry) entriesByName.get(sName);
  }

  public void addEntry(DirectoryEntry entry) {
    entries.addElement(entry);
    // A repeated name replaces the earlier entry in the map, while both stay in the list.
    entriesByName.put(entry.getName(), entry);
  }

  Vector entries = new Vector();
  Hashtable entriesByName = new Hashtable();
}
