/*
 * Reads one 128-byte entry out of a shared buffer: index picks the slot, so every getter adds
 * index * 128 to a fixed offset. OleFile passes a 512-byte block with index 0 to 3.
 */
package com.daltevex.util.ole;

public class DirectoryEntry extends OleBlock {
  public DirectoryEntry(byte buffer[], int nIndex) {
    super(buffer);
    index = nIndex;
  }

  public int getSizeOfName() {
    return getUShort(index * 128 + 64);
  }

  public String getName() {
    // The name length read at offset 64 is in bytes and goes straight to getUnicodeString, which
    // turns it into a character count.
    return getUnicodeString(index * 128 + 0, getSizeOfName());
  }

  public int getType() {
    return getUByte(index * 128 + 66);
  }

  public int getPrevious() {
    return getInt(index * 128 + 68);
  }

  public int getNext() {
    return getInt(index * 128 + 72);
  }

  public int getChild() {
    return getInt(index * 128 + 76);
  }

  public int getStartingBlock() {
    int l = getInt(index * 128 + 116);
    return l;
  }

  public int getSize() {
    return getInt(index * 128 + 120);
  }


  @Override
  public String toString() {
    return getClass().getName() +
        "[name=" + getName() + ",sizeOfName=" + getSizeOfName() +
        ",type=" + getType() + ",previous=" + getPrevious() +
        ",next=" + getNext() + ",directory=" + getChild() +
        ",startingBlock=" + getStartingBlock() + ",size=" + getSize() + "]";
  }

  private int index;
}
