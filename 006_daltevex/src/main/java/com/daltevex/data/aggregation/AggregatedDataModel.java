/*
 * Groups the rows of a data model by the values of one column and reduces each group to a single
 * row, with one aggregation per column. The constructor copies the column names, maps each
 * available grouping value to the rows that hold it, and picks a default aggregation for each
 * column; setAggregation can replace any of these before process runs. process then builds one
 * output row per group into an internal row-major model, and every read method delegates to that
 * model, so reads only show data after process.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.AutoTypeDataModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.row.SimpleRowModel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Group a data model by a column.
 */
public class AggregatedDataModel extends AbstractDataModel {

    /**
     * Rows are read from here by indices taken from the grouping column, so that column's row
     * numbers must address this model's rows.
     */
    private final DataModel dataModel;

    private final RowMajorDataModel rowMajorDataModel;

    private final List<AggregationFactory> aggregations;

    /**
     * Each list holds row indices in ascending order because rows are appended as they are
     * scanned; order-sensitive aggregations such as the last value depend on this.
     */
    private final Map<Object, List<Integer>> index;

    Object[] columns;

    public AggregatedDataModel(DataModel dataModel, ColumnModel aggregateColumnModel) {
        this.dataModel = dataModel;
        this.rowMajorDataModel = new RowMajorDataModel();

        // Compile column name array
        this.columns = new Object[dataModel.getColumnCount()];
        for (int column=0; column<dataModel.getColumnCount(); column++) {
            this.columns[column] = dataModel.getColumnName(column);
        }

        // Compile index
        index = new HashMap<Object, List<Integer>>();
        for (int row=0; row<aggregateColumnModel.getRowCount(); row++) {
            // Rows whose grouping value is unavailable join no group and are dropped from the
            // output.
            if (aggregateColumnModel.isAvailable(row)) {
                final Object value = aggregateColumnModel.getObject(row);

                final List<Integer> indices;
                if (index.containsKey(value)) {
                    indices = index.get(value);
                } else {
                    indices = new LinkedList<Integer>();
                    index.put(value, indices);
                }
                indices.add(row);
            }
        }

        aggregations = new ArrayList<AggregationFactory>();

        // By default, columns of any Number subtype are averaged and reported as Double, e.g.
        // Integer values 2 and 4 give 3.0; other columns keep the last available value in their
        // own class.
        for (int column=0; column< dataModel.getColumnCount(); column++) {
            if (Number.class.isAssignableFrom(dataModel.getClass(column))) {
                aggregations.add(new MeanAggregationFactory());
            } else {
                aggregations.add(new LastAggregationFactory(dataModel.getClass(column)));
            }
        }
    }

    public void process() {
        // Create archetype columns
        Class[] classes = new Class[dataModel.getColumnCount()];
        for (int column = 0; column< dataModel.getColumnCount(); column++) {
            // Types come from the factories current at this point, so any setAggregation call must
            // come before process.
            classes[column] = aggregations.get(column).getMembership();
        }

        // Process
        for (final Object aggregationValue : index.keySet()) {
            final Object[] arr = new Object[dataModel.getColumnCount()];

            final List<Integer> group = index.get(aggregationValue);
            for (int column=0; column< dataModel.getColumnCount(); column++) {
                // A fresh instance per group and column keeps accumulated state from carrying over
                // between groups.
                final Aggregation aggregation = aggregations.get(column).getInstance();
                for (Integer row : group) {
                    aggregation.process(dataModel, row, column);
                }

                if (aggregation.isAvailable()) {
                    arr[column] = aggregation.getValue();
                } else {
                    arr[column] = null;
                }
            }

            final SimpleRowModel rowModel = new SimpleRowModel(arr, classes, columns);
            rowMajorDataModel.addRowModel(rowModel);
        }
    }

    /**
     * Reports the factory's type, which can differ from the source column, e.g. Double for an
     * averaged Integer column.
     */
    public Class getClass(int column) {
        return aggregations.get(column).getMembership();
    }

    public int getColumnCount() {
        // Taken from the internal row model, so it reflects aggregated data only after process,
        // while column names exist right after construction.
        return rowMajorDataModel.getColumnCount();
    }

    public Object getColumnName(int column) {
        return columns[column];
    }

    public Object getObject(int row, int column) {
        return rowMajorDataModel.getObject(row, column);
    }

    public int getRowCount() {
        return rowMajorDataModel.getRowCount();
    }

    public boolean isAvailable(int row, int column) {
        return rowMajorDataModel.isAvailable(row, column);
    }

    public void setAggregation(int columnIndex, AggregationFactory aggregation) {
        aggregations.set(columnIndex, aggregation);
    }

    public static void main(String[] args) {
        try {
            // Arguments are the input path, the name of the grouping column and the output path;
            // the input is tab-separated with a header, and inferred types decide which columns
            // get averaged.
            final Reader reader = new InputStreamReader(new FileInputStream(args[0]));
            DataModel dataModel = DataHelper.load(new PerfectDataReader(new BufferedReader(reader), '\t', true, false, "String"));
            dataModel = new SimpleDataModel(new AutoTypeDataModel(dataModel));

            final AggregatedDataModel agg = new AggregatedDataModel(dataModel, dataModel.getColumnModel(dataModel.getColumnIndex(args[1])));
            agg.process();

            DataHelper.saveCustom(agg, args[2], "\t", true, false, "n.a.");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
