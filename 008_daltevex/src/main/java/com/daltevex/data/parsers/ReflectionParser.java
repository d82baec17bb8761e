/*
 * Creates values of an arbitrary class by invoking the one-String constructor that ReflectionType
 * looked up. Every reflective failure is wrapped in ValueException, which names the class and the
 * input.
 */
package com.daltevex.data.parsers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

/**
 * Creates a value by calling the value class' constructor taking a String.
 */
class ReflectionParser implements ValueParser {
    private Constructor constructor;
    private Class type;

    /**
     * The pattern is accepted but not used.
     */
    ReflectionParser(Constructor aConstructor, Class aType, String pattern) {
        constructor = aConstructor;
        type = aType;
    }

    @SneakyThrows
    public Object parse(String s) {
        Object object = null;
        Object[] args = new Object[] {
                s
        };
        try {
            // An exception thrown by the target constructor itself, such as new Integer("x"),
            // arrives as InvocationTargetException and is reported as "Invalid java.lang.Integer
            // value x".
            object = constructor.newInstance(args);
        } catch (InstantiationException e) {
            throw new ValueException("Invalid " + type.getName() + " value " + s, e);
        } catch (IllegalAccessException e) {
            throw new ValueException("Invalid " + type.getName() + " value " + s, e);
        } catch (InvocationTargetException e) {
            throw new ValueException("Invalid " + type.getName() + " value " + s, e);
        }
        return object;
    }

    public String getName() {
        // Returns the simple name, e.g. "Double" for java.lang.Double.
        return type.getSimpleName();
    }

    public Class getValueClass() {
        return type;
    }

}
