package com.daltevex.util.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

/**
 * Object input stream that is able to resolve class migration conflicts. It
 * maps serialized ImageIcon descriptors of any serial version ID to the
 * local ImageIcon class.
 */
public class DaltevexObjectInputStream extends java.io.ObjectInputStream {

    public DaltevexObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    /**
     * Resolves ImageIcon descriptors to the local ImageIcon class. Other
     * descriptors go through the class migration, whose result is used only
     * if its serial version ID matches the original one.
     */
    protected ObjectStreamClass readClassDescriptor()
                                             throws IOException,
                                                    ClassNotFoundException {
        ObjectStreamClass description = super.readClassDescriptor();

        if ("javax.swing.ImageIcon".equals(description.getName())) {
            if (description.getSerialVersionUID() == 532615968316031794L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            }
            else if (description.getSerialVersionUID() == -962022720109015502L) {
                return ObjectStreamClass.lookup(ImageIcon.class);
            } else {
               return ObjectStreamClass.lookup(ImageIcon.class);
            }
        }

        ObjectStreamClass resolved = classMigration.resolve(description);

        if ((resolved != null) &&
            (resolved.getSerialVersionUID() == description.getSerialVersionUID())) {
            return resolved;
        } else {
            return description;
        }
    }

    private static final ClassMigration classMigration = new DaltevexClassMigration();
}
