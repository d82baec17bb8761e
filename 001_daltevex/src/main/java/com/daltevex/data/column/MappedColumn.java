/*
 * For each row of the key column, yields the value from the values column at the first position
 * where the lookup column holds an equal key. get and isDefined each scan the lookup column
 * linearly, so every access costs time proportional to its length.
 */
package com.daltevex.data.column;

/**
 * Column whose rows are found by looking up each key in a lookup column
 * and returning the value at the matching position.
 */
public class MappedColumn extends AbstractColumn {

    private final Column keys;
    private final Column lookup;
    private final Column values;


    public MappedColumn(Column keys, Column lookup, Column values) {
        this.values = values;
        this.lookup = lookup;
        this.keys = keys;
    }

    public Class getType() {
        return values.getType();
    }

    public Object getDefaultValue() {
        return values.getDefaultValue();
    }

    public Object get(int row) {
        // An undefined key, an empty lookup column or no equal entry all give null; with duplicate
        // lookup keys only the first counts.
        for (int i = 0; i < lookup.getRowCount(); i++) {
            if (!keys.isDefined(row)) {
                continue;
            }
            if (!lookup.isDefined(i)) {
                continue;
            }


            Object lookupValue = lookup.get(i);
            Object key = keys.get(row);
            if (key.equals(lookupValue)) {
                return values.get(i);
            }
        }
        return null;
    }

    public int getRowCount() {
        return keys.getRowCount();
    }

    public boolean isDefined(int row) {
        // Follows the same search as get but returns whether the matched value is defined.
        for (int i = 0; i < lookup.getRowCount(); i++) {
            if (!keys.isDefined(row)) {
                continue;
            }
            if (!lookup.isDefined(i)) {
                continue;
            }

            Object lookupValue = lookup.get(i);
            Object key = keys.get(row);
            if (key.equals(lookupValue)) {
                return values.isDefined(i);
            }
        }
        return false;
    }
}
