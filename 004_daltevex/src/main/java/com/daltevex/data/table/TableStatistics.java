package com.daltevex.data.table;

import com.daltevex.data.table.column.Column;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Column statistics provide ways to determine the "range" of a column in terms of mininum and
 * maximum values.
 *
 */
public class TableStatistics {

    /**
     * Function abstraction
     */
    private interface Method {
        /**
         * Computes the statistics function
         *
         * @param tableModel  the table model
         * @param column      the column to be computed
         * @param statistics  the table statistics object, from which further computations can be performed
         * @return            the result
         */
        Number compute(final TableModel tableModel, final int column, final TableStatistics statistics);

    }

    /**
     * Smallest numeric value in the column, compared as doubles. Nulls and non-Numbers are
     * skipped, as are NaN and infinite Double or Float values. The original Number object is
     * returned, so an Integer column yields an Integer. The result is null when no value
     * qualifies.
     */
    public static Method MIN = new Method() {
        public Number compute(final TableModel tableModel, final int column, final TableStatistics statistics) {
            Number min = null;
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                Object object = tableModel.getValueAt(row, column);
                if (object != null && object instanceof Number) {
                    Number number = (Number) object;
                    if (number instanceof Double) {
                        double d = number.doubleValue();
                        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }
                        }
                    } else if (number instanceof Float) {
                        float f = number.floatValue();
                        if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }
                        }
                    } else {
                        if (min == null || number.doubleValue() < min.doubleValue()) {
                            min = number;
                        }
                    }
                }
            }
            return min;
        }
    };

    /**
     * Same as MIN with the comparison reversed, and the same values are skipped.
     */
    public static Method MAX = new Method() {
        public Number compute(final TableModel tableModel, final int column, final TableStatistics statistics) {
            Number max = null;
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                Object object = tableModel.getValueAt(row, column);
                if (object != null && object instanceof Number) {
                    Number number = (Number) object;
                    if (number instanceof Double) {
                        double d = number.doubleValue();
                        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else if (number instanceof Float) {
                        float f = number.floatValue();
                        if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else {
                        if (max == null || number.doubleValue() > max.doubleValue()) {
                            max = number;
                        }
                    }
                }
            }
            return max;
        }
    };

    /**
     * Results per column, then per method. Column serves as a map key, so lookups and evictions
     * depend on Column equality. The listener removes entries using a newly built Column for the
     * same model and index.
     */
    private Map<Column, Map<Method, Number>> statistics;

    private final TableModel tableModel;


    public TableStatistics(final TableModel tableModel) {
        this.tableModel = tableModel;
        statistics = new HashMap<Column, Map<Method, Number>>();

        // add a listener so that if the underlying data changes, the cached statistics are discarded
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(final TableModelEvent e) {
                // An event naming one column evicts only that column. A negative column, as in
                // TableModelEvent.ALL_COLUMNS, drops every cached result.
                if (e.getColumn() >= 0) {
                    statistics.remove(new Column(tableModel, e.getColumn()));
                } else {
                    statistics.clear();
                }
            }
        });
    }

    /**
     * Returns the minimum of the values in the column.
     *
     * @return  the minimum value or <code>null</code> if all values are <code>null</code>.
     */
    public Number getMinimum(final Column column) {
        return getValue(column, MIN);
    }

    /**
     * Returns the maximum of the values in the column.
     *
     * @return  the maximum value or <code>null</code> if all values are <code>null</code>.
     */
    public Number getMaximum(final Column column) {
        return getValue(column, MAX);
    }

    public Number getValue(final Column column, final Method method) {
        // Check if statistics are cached
        if (statistics.containsKey(column)) {
            Map<Method, Number> values = statistics.get(column);
            // containsKey is used instead of a null check because null is a valid cached result
            // for a column with no qualifying values.
            if (values.containsKey(method)) {
                return values.get(method);
            }
        }

        // Compute statistics
        Number value = method.compute(tableModel, column.getColumn(), this);

        // Cache result
        Map<Method, Number> values;
        if (statistics.containsKey(column)) {
            values = statistics.get(column);
        } else {
            values = new HashMap<Method, Number>();
            statistics.put(column, values);
        }
        values.put(method, value);

        return value;
    }

}
