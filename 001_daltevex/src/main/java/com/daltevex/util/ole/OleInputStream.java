package com.daltevex.util.ole;

import java.io.InputStream;

public abstract class OleInputStream extends InputStream {
  @Override
  public int read() {
    return readByte();
  }
  public abstract byte readByte();
  public abstract int readUByte();
  public abstract int readUShort();
  public abstract int readInt();
  public abstract double readDouble();
  public abstract String readString(int nFlags, int length);
  public abstract String readLatin1String(int nUnkLen);
  @Override
  public abstract int available();
  public abstract int getPosition();

}
