/*
 * Wraps a string array with equality that treats null and empty strings alike, a hash built from
 * the first element only, and a comma-joined text form.
 */
package com.daltevex.data.strings;

public class StringArray {   

    private String[] values;

    public StringArray(String[] values) {
        this.values = values;
    }

    public String get(int index) {
        return values[index];
    }

    public int size() {
        return values.length;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StringArray) {
            StringArray s = (StringArray)o;
            // Lengths must match, so {"a", null} equals {"a", ""} but not {"a"}.
            boolean equals = size() == s.size();
            for (int i = 0; equals && i < size(); i++) {
                final String de = get(i);
                final String se = s.get(i);

                // null and the empty string are treated as equal
                equals = de == null && se == null || se != null && de == null && se.equals("") || de != null && se == null && de.equals("") || de != null && se != null && de.equals(se);

            }

            return equals;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        String s = "";
        boolean first = true;
        for (int i = 0; i < size(); i++) {
            String se = get(i);
            // Nulls are skipped entirely while empty strings still get a comma, so {a, null, b}
            // gives a,b and {a, "", b} gives a,,b.
            if (se != null) {
                if (!first) {
                    s += ",";
                }
                s += se;
                first = false;
            }
        }

        return s;
    }

    @Override
    public int hashCode() {
        // Hashing only the first element stays consistent with equals, because an empty string and
        // null both give 0.
        if (values.length > 0 && values[0] != null) {
            return values[0].hashCode();
        } else {
            return 0;
        }
    }
}
