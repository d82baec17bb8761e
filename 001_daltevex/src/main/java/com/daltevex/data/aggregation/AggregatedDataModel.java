/*
 * Groups the rows of a source model by the value in a group column and reduces each group to one
 * row: numeric columns are averaged and other columns keep the last available value. The
 * constructor builds the map from group value to row indices and one aggregator per column;
 * aggregate must then run to fill the inner RowBlockDataModel, which serves every cell read and
 * the row count. main takes the whole path from a tab-separated file to a saved file.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.ColumnTypeDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;
import com.daltevex.data.RowBlockDataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column2.ArrayColumn;
import com.daltevex.data.text.TokenizedTableReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AggregatedDataModel extends AbstractDataModel {
    private final DataModel source;
    private final RowBlockDataModel aggregated;
    private final List aggregators;
    private final Map groups;
    Object[] columnNames;

    public AggregatedDataModel(DataModel source, com.daltevex.data.column.Column groups) {
        this.source = source;
        aggregated = new RowBlockDataModel();
        columnNames = new Object[source.getColumnCount()];
        for (int i = 0; i < source.getColumnCount(); i++) {
            columnNames[i] = source.getColumnName(i);
        }

        this.groups = new HashMap();
        // Rows whose group cell is not defined join no group. Indices are added in ascending
        // order, so the last value in a group comes from its highest row. Example: group cells a,
        // b, a in rows 0 to 2 give a to [0, 2] and b to [1].
        for (int i = 0; i < groups.size3(); i++) {
            if (groups.isDefined(i)) {
                Object group = groups.get(i);
                List rows;
                if (this.groups.containsKey(group)) {
                    rows = (List) this.groups.get(group);
                } else {
                    rows = new LinkedList();
                    this.groups.put(group, rows);
                }
                rows.add(Integer.valueOf(i));
            }
        }

        aggregators = new ArrayList();
        for (int i = 0; i < source.getColumnCount(); i++) {
            // Only the declared column class is checked; any Number subclass is averaged and its
            // result class becomes Double.
            if (Number.class.isAssignableFrom(source.getColumnClass(i))) {
                aggregators.add(new AverageAggregator());
            } else {
                aggregators.add(new LastValueAggregator(source.getColumnClass(i)));
            }
        }
    }

    /**
     * Each call appends one new row per group to the inner model, so a second call appends them
     * all again; row order follows HashMap key order, not the order in which groups first appear.
     */
    public void aggregate() {
        Class[] classes = new Class[source.getColumnCount()];
        for (int i = 0; i < source.getColumnCount(); i++) {
            classes[i] = ((Aggregator) aggregators.get(i)).getValueClass();
        }
        for (Iterator g = groups.keySet().iterator(); g.hasNext();) {
            Object group = g.next();
            Object values[] = new Object[source.getColumnCount()];
            List rows = (List) groups.get(group);

            for (int i = 0; i < source.getColumnCount(); i++) {
                Accumulator accumulator = ((Aggregator) aggregators.get(i)).createAccumulator();
                for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
                    Integer row = (Integer) iterator.next();
                    accumulator.accumulate(source, row.intValue(), i);
                }
                // A column with no available cells in the group is stored as null.
                if (accumulator.hasValue()) {
                    values[i] = accumulator.getValue();
                } else {
                    values[i] = null;
                }
            }

            ArrayColumn column = new ArrayColumn(values, classes, columnNames);
            aggregated.addRow(column);

        }
    }

    public Class getColumnClass(int i) {
        return((Aggregator)aggregators.get(i)).getValueClass();
    }

    /**
     * Before aggregate runs the inner model has no rows and no types, so this returns 0 although
     * names and classes exist for every source column.
     */
    public int getColumnCount() {
        return aggregated.getColumnCount();
    }

    public Object getColumnName(int i) {
        return columnNames[i];
    }

    public Object getValueAt(int i, int j) {
        return aggregated.getValueAt(i, j);
    }

    public int getRowCount() {
        return aggregated.getRowCount();
    }

    public boolean hasValueAt(int i, int j) {
        return aggregated.hasValueAt(i, j);
    }

    /**
     * Reads the tab-separated file named by args[0], groups it by the column named in args[1] and
     * saves the result to args[2], separated by tabs.
     */
    public static void main(String[] args) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(args[0]));
            TokenizedTableReader tableReader = new TokenizedTableReader(new BufferedReader(inputStreamReader), '\t', true, false, "String");
            DataModel source = DataModels.load(tableReader);

            // Parsing the string cells into numbers first lets whole-number columns be averaged
            // instead of keeping their last value.
            DataModel copy = new SimpleDataModel(new ColumnTypeDataModel(source));

            com.daltevex.data.column.Column groups = copy.getColumn(copy.indexOf(args[1]));
            AggregatedDataModel aggregated = new AggregatedDataModel(copy, groups);
            aggregated.aggregate();
            DataModels.save(aggregated, args[2], "\t", true, false, "n.a.");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
