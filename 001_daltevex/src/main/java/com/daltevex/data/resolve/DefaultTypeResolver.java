/*
 * Resolves a type name to a Class by trying three things in order: a fixed table of short names,
 * then the name exactly as given, then the name prefixed with java.lang. The two static arrays
 * form that table in parallel, so each entry must sit at the same index in both.
 */
package com.daltevex.data.resolve;

import com.daltevex.data.array.SimpleArrayModel;

public class DefaultTypeResolver implements TypeResolver {

    public Class loadClass(String name) throws ClassNotFoundException {
        int index = -1;
        for (int i=0; i<typeNames.length; i++) {
            if (typeNames[i].equals(name)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return typeClasses[index];
        }

        Class theClass = null;

        // try actual class name first
        try {
            theClass = Class.forName(name);
        }

        // then try with java.lang
        catch(ClassNotFoundException eCNF0) {
            try {
                theClass = Class.forName("java.lang." + name);
            }

            // otherwise, fail!!!
            catch(ClassNotFoundException eCNF1) {
                // Reports the first failure as the cause, so the trace shows why the name as given
                // did not load.
                throw new ClassNotFoundException("Invalid class " + name, eCNF0);
            }
        }

        return theClass;
    }

    private static final String[] typeNames =
        new String[]{"Double", "Float", "Long",
                     "Integer", "Short", "Byte",
                     "Boolean", "String", "StringBuffer", "Vector"};

    private static final Class[] typeClasses =
        new Class[]{Double.class, Float.class, Long.class,
                    Integer.class, Short.class, Byte.class,
                    Boolean.class, String.class, StringBuffer.class, SimpleArrayModel.class};
}
