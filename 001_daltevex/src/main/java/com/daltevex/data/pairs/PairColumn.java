package com.daltevex.data.pairs;

import com.daltevex.data.column2.AbstractColumn;
import com.daltevex.data.column2.Column;

/**
 * A virtual column that merges two columns row by row. Its size, class and name come from the
 * first column.
 */
class PairColumn extends AbstractColumn {
    private Column first;
    private Column second;
    private int textMode;
    private int numericMode;

    final ColumnPairs owner;

    public PairColumn(ColumnPairs owner, Column first, Column second, int textMode, int numericMode) {
        super();
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.textMode = textMode;
        this.numericMode = numericMode;
    }

    /**
     * A row has a value when either column has one.
     */
    public boolean hasValue(int row) {
        if(!first.hasValue(row) && !second.hasValue(row)) {
            return false;
        }
        return true;
    }

    public Object get(int row) {
        // The numeric path is chosen only by the first column's class for the row.
        if(Number.class.isAssignableFrom(first.getColumnClass(row))) {
            if(first.hasValue(row) && second.hasValue(row)) {
                // Only mode 0 combines values. Any other mode yields NaN whenever both values are
                // present.
                switch(numericMode) {
                    case 0 :
                        // maximum of both values
                        return new Double(Math.max(((Number) first.get(row)).doubleValue(), ((Number) second.get(row)).doubleValue()));
                    default: return new Double(Double.NaN);
                }
            } else if(first.hasValue(row)) {
                return first.get(row);
            } else {
                return second.get(row);
            }

        } else {
            // Only text mode 0 merges. Any other mode returns "". Equal texts appear once, and "a"
            // with "b" gives "a, b".
            switch(textMode) {
                case 0:
                    // merge both texts
                    if(first.get(row).equals(second.get(row))) {
                        return first.get(row);
                    } else {
                        return first.get(row)+", "+second.get(row);
                    }
            }
        }
        return "";
    }

    public int size() {
        return first.size();
    }

    public Class getColumnClass(int row) {
        return first.getColumnClass(row);
    }

    public Object getColumnName(int row) {
        return first.getColumnName(row);
    }
}
