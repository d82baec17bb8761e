package com.daltevex.util.serial;

import java.io.ObjectStreamClass;

/**
 * Maps the classes of old serialized files onto the current ones.
 */
public interface ClassMigration {

    /**
     * @param oldName a class name as found in an old file
     * @return the name of the class to use now
     */
    public String resolve(String oldName);

    /**
     * @param osc a class descriptor as found in an old file
     * @return the descriptor to read it with
     */
    public ObjectStreamClass resolve(ObjectStreamClass osc) throws ClassNotFoundException;
}
