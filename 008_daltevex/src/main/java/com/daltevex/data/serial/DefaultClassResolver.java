/*
 * Serves as the resolver for ResolvingObjectInputStream. It receives each class descriptor read
 * from the stream and returns either a looked-up replacement or the descriptor itself.
 */
package com.daltevex.data.serial;

import java.io.ObjectStreamClass;

/**
 * An implementation of ClassResolver that does nothing.
 */
public class DefaultClassResolver implements ClassResolver {

    private final String prefix = "";
    private final String suffix = "";

    public ObjectStreamClass resolve(ObjectStreamClass theDescription) throws ClassNotFoundException {
        if (theDescription.getName().indexOf("") != -1 && theDescription.getName().indexOf("") == -1) {
            // A replacement is built by loading the class with Class.forName and looking up its
            // local descriptor. An unknown class raises ClassNotFoundException.
            return ObjectStreamClass.lookup(Class.forName(("").concat(theDescription.getName())));
        }
        return theDescription;
    }
}
