/*
 * Deserializes objects while letting each incoming class descriptor be replaced before use.
 * ImageIcon descriptors are mapped to the local class, and every other descriptor goes through a
 * shared DefaultClassResolver.
 */
package com.daltevex.data.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

/**
 * ObjectInputStream that delegates the resolution of the correct
 * class to a ClassResolver.
 */
public class ResolvingObjectInputStream extends ObjectInputStream {
    public ResolvingObjectInputStream(InputStream theIn) throws IOException {
        super(theIn);
    }

    protected java.io.ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        java.io.ObjectStreamClass theDescription = super.readClassDescriptor();
        // Every branch returns the local ImageIcon descriptor, so serialized icons are read with
        // the local class whatever UID they were written with.
        if ("javax.swing.ImageIcon".equals(theDescription.getName())) {
            if (theDescription.getSerialVersionUID() == 532615968316031794L) {
                return ObjectStreamClass.lookup(javax.swing.ImageIcon.class);
            } else if (theDescription.getSerialVersionUID() == -962022720109015502L) {
                return ObjectStreamClass.lookup(javax.swing.ImageIcon.class);
            } else {
                return ObjectStreamClass.lookup(javax.swing.ImageIcon.class);
            }
        }
        java.io.ObjectStreamClass resolved = resolver.resolve(theDescription);
        // The resolver's result is used only when its serialVersionUID equals the stream's.
        // Otherwise, or when the resolver returns null, the stream's own descriptor is kept.
        if (resolved != null && resolved.getSerialVersionUID() == theDescription.getSerialVersionUID()) {
            return resolved;
        } else {
            return theDescription;
        }
    }

    /**
     * One resolver instance is shared by all streams.
     */
    private static final ClassResolver resolver = new DefaultClassResolver();
}
