/*
 * Holds a column of values in an ArrayList that grows only through addObject. A slot holding null
 * counts as unavailable.
 */
package com.daltevex.data.column;

import java.util.ArrayList;
import java.util.List;

/**
 * A mutable column model implementation.
 */
public class MutableColumnModel<O> extends AbstractColumnModel<O> {
    private List<O> values;
    private Class<O> type;
    private Object name;
    public MutableColumnModel(Class<O> type, Object name) {
        super();
        this.type = type;
        this.name = name;
        values = new ArrayList<>();
    }

    public Class getMembership() {
        return type;
    }

    public Object getName() {
        return name;
    }

    public O getObject(int index) {
        return values.get(index);
    }

    public int getRowCount() {
        return values.size();
    }

    public boolean isAvailable(int index) {
        if (values.get(index) != null) {
            return true;
        }

        return false;
    }

    @Override
    public void setObject(int index, O value) {
        // List.set replaces an existing slot only, so an index at or past getRowCount throws
        // instead of growing the column; add rows with addObject first.
        values.set(index, value);
    }


    public void addObject(O object) {
        values.add(object);
    }
}
