/*
 * Read-only base for columns: set throws unless a subclass overrides it, and size and toString are
 * built from the subclass's getRowCount, isDefined and get.
 */
package com.daltevex.data.column;

public abstract class AbstractColumn implements Column {

    public boolean isSettable() {
        return false;
    }

    public void set(int row, Object value) {
        throw new RuntimeException("Operation not allowed");
    }

    public int size() {
        return getRowCount();
    }

    @Override
    public String toString() {
        String str = super.getClass().getName() + "[";
        for (int r = 0; r < getRowCount(); r++) {
            // Undefined rows print as NaN, so values 1, undefined, 3 give [1, NaN, 3] after the
            // class name.
            if (isDefined(r)) {
                str += get(r);
            } else {
                str += "NaN";
            }
            if (r < getRowCount()-1) {
                str += ", ";
            }
        }
        str += "]";
        return str;
    }
}
