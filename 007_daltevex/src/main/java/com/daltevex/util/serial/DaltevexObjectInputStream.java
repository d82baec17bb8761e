/*
 * Reads serialized objects, passing each class descriptor from the stream through a class
 * migration that may map it to another descriptor.
 */
package com.daltevex.util.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class DaltevexObjectInputStream extends ObjectInputStream {

  public DaltevexObjectInputStream(InputStream in) throws IOException {
    super(in);
  }

  @Override
  protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
    ObjectStreamClass osc = super.readClassDescriptor();
    ObjectStreamClass oscNew = classMigration.resolve(osc);
    if (oscNew != null) {
      // A mapped descriptor is used only when its serialVersionUID matches the stream's; a
      // mismatch or a null result keeps the stream's descriptor.
      if (oscNew.getSerialVersionUID() == osc.getSerialVersionUID()) {
        return oscNew;
      }
      else {
        return osc;
      }
    }
    return osc;
  }

  private static final ClassMigration classMigration = new DaltevexClassMigration();
}
