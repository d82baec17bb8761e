/*
 * Finds the smallest and largest value in one column of a Swing table model. getColumnStatistics
 * walks every row once, takes the first usable value as both bounds, and replaces a bound only
 * when a later value is strictly lower or higher by doubleValue. It then wraps the two bounds in a
 * ColumnStatistics holder. Dates take part as their millisecond time, so one column can mix
 * numbers and dates.
 */
package com.daltevex.helper;

import java.util.Date;

import javax.swing.table.TableModel;

public class TableHelper {
    public static ColumnStatistics getColumnStatistics(TableModel tableModel, int column) {
        Number min = null;
        Number max = null;

        // Cells that are null, or neither a Number nor a Date, are skipped; if no cell qualifies,
        // both bounds stay null.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object value = tableModel.getValueAt(row, column);
            if (value != null) {
                if (value instanceof Number) {
                    Number number = (Number) value;
                    if (number instanceof Double) {
                        double d = number.doubleValue();
                        // NaN and infinite doubles are left out so that one bad cell cannot become
                        // the min or max; floats get the same check below.
                        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }

                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else if (number instanceof Float) {
                        float f = number.floatValue();
                        if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }

                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else {
                        if (min == null || number.doubleValue() < min.doubleValue()) {
                            min = number;
                        }

                        if (max == null || number.doubleValue() > max.doubleValue()) {
                            max = number;
                        }
                    }
                } else if (value instanceof Date) {
                    Date date = (Date) value;
                    // The stored bound is the boxed long, not the Date, so callers get a Long back
                    // for date columns; a Date at 1000 ms becomes min = 1000L.
                    long time = date.getTime();
                    if (min == null || time < min.doubleValue()) {
                        min = time;
                    }
                    if (max == null || time > max.doubleValue()) {
                        max = time;
                    }
                }
            }
        }
        return new ColumnStatistics(min, max);
    }

    public static class ColumnStatistics {
        private Number min;
        private Number max;

        public ColumnStatistics(Number min, Number max) {
            this.min = min;
            this.max = max;
        }

        public Number getMin() {
            return min;
        }

        public Number getMax() {
            return max;
        }
    }
}
