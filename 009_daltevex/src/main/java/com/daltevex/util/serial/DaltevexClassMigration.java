package com.daltevex.util.serial;

import java.io.ObjectStreamClass;

/**
 * Implementation of a class migration for the package name of the classes.
 */
public class DaltevexClassMigration implements ClassMigration {
    /**
     * Class names are not renamed.
     *
     * @param oldName Not changed
     * @return the same name.
     */
    public String resolve(String oldName) {
        return oldName;
    }

    /**
     * Resolves old references. A descriptor whose name contains the new
     * package but not the old one is looked up again with the old package
     * prepended to its name; any other descriptor is returned unchanged.
     *
     * @param osc The original ObjectStreamClass
     * @return The new ObjectStreamClass.
     */
    public ObjectStreamClass resolve(ObjectStreamClass osc) throws ClassNotFoundException {
        if ((osc.getName().indexOf(newPackage) != -1) &&
            (osc.getName().indexOf(oldPackage) == -1)) {
            return ObjectStreamClass.lookup(Class.forName(oldPackage.concat(osc.getName())));
        }
        return osc;
    }

    private final String newPackage = "";
    private final String oldPackage = "";
}
