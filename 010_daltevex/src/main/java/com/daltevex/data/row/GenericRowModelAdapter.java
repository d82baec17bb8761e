/*
 * Exposes one object as a row by treating each getter method as a column and calling it by
 * reflection whenever a value is read. Column names are taken from the method names once, at
 * construction. Reflection failures do not propagate out of getObject or isAvailable; those
 * methods answer null or false instead.
 */
package com.daltevex.data.row;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapts the data object to the row model using reflection.
 */
public final class GenericRowModelAdapter extends AbstractRowModel {

    private final Method[] methods;
    private final String[] names;
    private final Object object;

    /**
     * Creates a new row model.
     *
     * @param object  The object.
     * @param methods The methods.
     */
    public GenericRowModelAdapter(Object object, Method[] methods) {
        this.object = object;
        this.methods = methods;
        // Names line up with methods by index; a null method leaves a null name in its slot.
        this.names = new String[methods.length];

        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (method != null) {
                // A getter named getPrice gives the column name Price; a method named size keeps
                // the name size.
                if (method.getName().startsWith("get")) {
                    names[i] = method.getName().substring(3);
                } else {
                    names[i] = method.getName();
                }
            }
        }
    }

    public final RowIterator createRowIterator() {
        return new SimpleRowIterator(this);
    }

    /**
     * Returns the number of columns <code>methods.length</code>
     *
     * @return the number of columns <code>methods.length</code>
     */
    public final int getColumnCount() {
        return methods.length;
    }

    public final Class getMembership(int column) {
        return methods[column].getReturnType();
    }

    public final Object getName(int column) {
        return names[column];
    }

    /**
     * Column indexes at or past the method count give null rather than an exception.
     */
    public final Object getObject(int column) {
        if (column < methods.length) {
            Method method = methods[column];
            if (method != null) {
                try {
                    // Calls the getter with no arguments on the wrapped object each time, so the
                    // value is always current.
                    return method.invoke(object);
                } catch (IllegalArgumentException e) {
                    System.err.println(method);
                    e.printStackTrace();
                    return null;
                } catch (ClassCastException e) {
                    System.err.println(method);
                    e.printStackTrace();
                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A column counts as available only when its getter returns a non-null value. This invokes the
     * getter again, separately from getObject.
     */
    public final boolean isAvailable(int column) {
        if (column < methods.length) {
            Method method = methods[column];
            try {
                if (method != null) {
                    if (method.invoke(object) != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
