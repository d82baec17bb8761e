/*
 * Presents two row models as one merged row: an index is available when either side has it, names
 * and types come from the first, and values are combined by a numeric or a text mode.
 */
package com.daltevex.data.pairs;

import com.daltevex.data.row.AbstractRowModel;
import com.daltevex.data.row.RowIterator;
import com.daltevex.data.row.RowModel;
import com.daltevex.data.row.SimpleRowIterator;

class PairColumn extends AbstractRowModel {
    private RowModel first;
    private RowModel second;
    private int textMode;
    private int numericMode;

    final ColumnPairs owner;

    public PairColumn(ColumnPairs owner, RowModel first, RowModel second, int textMode, int numericMode) {
        super();
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.textMode = textMode;
        this.numericMode = numericMode;
    }

    public boolean isAvailable(int row) {
        if(!first.isAvailable(row) && !second.isAvailable(row)) {
            return false;
        }
        return true;
    }

    public Object getObject(int row) {
        // Only the first side's type decides between numeric and text merging.
        if(Number.class.isAssignableFrom(first.getMembership(row))) {
            if(first.isAvailable(row) && second.isAvailable(row)) {
                // Mode 0 keeps the larger value as a Double, so 3 and 7 give 7.0; any other mode
                // gives NaN.
                switch(numericMode) {
                    case 0 :
                        // maximum of both values
                        return new Double(Math.max(((Number) first.getObject(row)).doubleValue(), ((Number) second.getObject(row)).doubleValue()));
                    default: return new Double(Double.NaN);
                }
            } else if(first.isAvailable(row)) {
                return first.getObject(row);
            } else {
                return second.getObject(row);
            }

        } else {
            // Text mode 0 takes whichever side is present, keeps one copy when both are equal and
            // otherwise joins them, so "a" and "b" give "a, b"; other modes fall through to the
            // empty string.
            switch(textMode) {
                case 0:
                    // merge both texts
                    if(!first.isAvailable(row)) {
                        return second.getObject(row);
                    } else if(!second.isAvailable(row)) {
                        return first.getObject(row);
                    } else if(first.getObject(row).equals(second.getObject(row))) {
                        return first.getObject(row);
                    } else {
                        return first.getObject(row)+", "+second.getObject(row);
                    }
            }
        }
        return "";
    }

    /**
     * Column count, membership and name all come from the first row.
     */
    public int getColumnCount() {
        return first.getColumnCount();
    }

    public Class getMembership(int row) {
        return first.getMembership(row);
    }

    public Object getName(int row) {
        return first.getName(row);
    }

    public RowIterator createRowIterator() {
        return new SimpleRowIterator(this);
    }
}
