/*
 * Contract mapping a type name to its Class, or throwing ClassNotFoundException when none is
 * found.
 */
package com.daltevex.data.resolve;

public interface TypeResolver {

    public Class loadClass(String name) throws ClassNotFoundException;
}
