/*
 * Resolves a class by name and looks up its public String constructor once, so each
 * ReflectionParser it creates can call that constructor.
 */
package com.daltevex.data.parsers;

import java.lang.reflect.Constructor;

class ReflectionType implements ValueType {
    private Constructor constructor;
    private Class type;

    ReflectionType(String classname) throws ClassNotFoundException, NoSuchMethodException {
        constructor = null;

        Class aType = null;
        try {
            // The name is tried as given first, then with "java.lang." in front, so "Double"
            // resolves to java.lang.Double.
            aType = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            try {
                aType = Class.forName("java.lang." + classname);
            } catch (ClassNotFoundException e1) {
                // The thrown exception carries the failure of the first, unprefixed lookup as its
                // cause.
                throw new ClassNotFoundException("Invalid class " + classname, e);
            }
        }
        if (aType != null) {
            // getConstructor throws NoSuchMethodException when the class has no public constructor
            // taking one String.
            constructor = aType.getConstructor(new Class[] {String.class});
            type = aType;
        }
    }

    public ValueParser createParser(String pattern) {
        return new ReflectionParser(constructor, type, pattern);
    }

    public String getName() {
        return "Reflection";
    }

    public Class getValueClass() {
        return type;
    }
}
