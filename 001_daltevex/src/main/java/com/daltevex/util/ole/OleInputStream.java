/*
 * Abstract reader of typed values from an entry; read() adapts getByte to InputStream by masking
 * the signed byte to the range 0 to 255.
 */
package com.daltevex.util.ole;

import java.io.InputStream;

public abstract class OleInputStream extends InputStream {
  @Override
  public int read() {
    return getByte() & 0xFF;
  }
  public abstract byte getByte();
  public abstract int getUnsignedByte();
  public abstract int getShort();
  public abstract int getInteger();
  public abstract double getDouble();
  public abstract String getString(int nFlags, int length);
  public abstract String getString(int nUnkLen);
  @Override
  public abstract int available();
  public abstract int getReadCount();

}
