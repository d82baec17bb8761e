/*
 * Builds reflective row models for data objects, using a table from each object class to the
 * getter methods that form its columns. Callers register classes with addMethods before calling
 * createRowModel. Column classes and names for the factory are set at construction.
 */
package com.daltevex.data.row;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class GenericRowFactory implements RowFactory {

    private Class[] classes;
    private String[] names;
    private Map<Class, Method[]> classMethods;

    public GenericRowFactory(Class[] classes, String[] names) {
        this.classes = classes;
        this.names = names;
        this.classMethods = new HashMap<Class, Method[]>();
    }

    public void addMethods(Class cl, Method[] methods) {
        classMethods.put(cl, methods);
    }

    public RowModel createRowModel(Object obj) {
        // The lookup uses the object's exact runtime class, so a subclass of a registered class
        // gets null. A null object throws NullPointerException here.
        if (classMethods.containsKey(obj.getClass())) {
            return new GenericRowModelAdapter(obj, classMethods.get(obj.getClass()));
        } else {
            return null;
        }
    }

    public Class getClass(int column) {
        return classes[column];
    }

    public int getColumnCount() {
        return classes.length;
    }

    public Object getName(int column) {
        return names[column];
    }
}
