/*
 * Lets a stream swap the class descriptor read from serialized data for another one.
 */
package com.daltevex.data.serial;

import java.io.ObjectStreamClass;

public interface ClassResolver {

    public ObjectStreamClass resolve(ObjectStreamClass theDescription) throws ClassNotFoundException;
}
