/*
 * Row-indexed column contract: values, defined flags, a type, a default value and optional writing
 * by row.
 */
package com.daltevex.data.column;

import com.daltevex.data.array.ListModel2;

public interface Column extends ListModel2 {
    boolean isDefined(int row);
    Object get(int row);
    Object getDefaultValue();
    Class getType();
    int getRowCount();
    boolean isSettable();
    void set(int row, Object value);
}
