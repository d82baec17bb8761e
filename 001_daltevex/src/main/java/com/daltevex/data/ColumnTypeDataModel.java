/*
 * Wraps a model whose cells hold strings and picks one type per column in the constructor: Integer
 * if every available cell parses as an int, Double if every one parses as a double, else String.
 * getObject then parses each cell into that type on every read, while names, counts and
 * availability pass straight through to the source.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

public class ColumnTypeDataModel extends AbstractDataModel {
    private final DataModel source;
    private final Class[] columnTypes;

    public ColumnTypeDataModel(DataModel source) {
        this.source = source;
        // Every column starts as Double and is changed by the scans below; a column with no
        // available cells ends up Integer, since no parse can fail.
        columnTypes = new Class[source.getColumnCount()];
        for (int i = 0; i < source.getColumnCount(); i++) {
            columnTypes[i] = Double.class;
        }

        //check for Double
        for (int i = 0; i < source.getColumnCount(); i++) {
            // The scan stops at the first cell that fails to parse as a double, which makes the
            // column String; cells that are not available are skipped, and available cells must be
            // Strings for the cast to succeed.
            for (int j = 0; j < source.getRowCount() && columnTypes[i] == Double.class; j++) {
                if (source.isAvailable(j, i)) {
                    try {
                        Double.valueOf((String) source.getObject(j, i));
                    } catch (NumberFormatException ignore) {
                        columnTypes[i] = String.class;
                    }
                }
            }

            //check for Integer
            if (columnTypes[i] == Double.class) {
                // Example: cells "3" and "4.5" both parse as doubles, so the column reaches here;
                // "3" parses as an int but "4.5" throws, so the column goes back to Double.
                columnTypes[i] = Integer.class;
                for (int j = 0; j < source.getRowCount() && columnTypes[i] == Integer.class; j++) {
                    if (source.isAvailable(j, i)) {
                        try {
                            Integer.valueOf((String) source.getObject(j, i));
                        } catch (NumberFormatException ignore) {
                            columnTypes[i] = Double.class;
                        }
                    }
                }
            }
        }
    }

    public Class getClass(int i) {
        return columnTypes[i];
    }

    public int getColumnCount() {
        return source.getColumnCount();
    }

    public Object getColumnName(int i) {
        return source.getColumnName(i);
    }

    /**
     * i is the row and j the column; a cell that fails to parse is logged and returned as null
     * instead of throwing, and String columns return the source object unchanged.
     */
    public Object getObject(int i, int j) {
        if (columnTypes[j] == Double.class) {
            try {
                return Double.valueOf((String) source.getObject(i, j));
            } catch (NumberFormatException e) {
                Logging.getInstance().process(e);
                return null;
            }

        } else if (columnTypes[j] == Long.class) {
            try {
                return Long.valueOf((String) source.getObject(i, j));
            } catch (NumberFormatException e) {
                Logging.getInstance().process(e);
                return null;
            }

        } else if (columnTypes[j] == Float.class) {
            try {
                return Float.valueOf((String) source.getObject(i, j));
            } catch (NumberFormatException e) {
                Logging.getInstance().process(e);
                return null;
            }

        } else if (columnTypes[j] == Integer.class) {
            try {
                return Integer.valueOf((String) source.getObject(i, j));
            } catch (NumberFormatException e) {
                Logging.getInstance().process(e);
                return null;
            }
        }

        return source.getObject(i, j);
    }

    public int getRowCount() {
        return source.getRowCount();
    }

    public boolean isAvailable(int row, int column) {
        return source.isAvailable(row, column);
    }
}
