/*
 * Groups the rows of a source model by the value in a separate aggregate column and builds one
 * output row per distinct value. The constructor indexes the groups and picks a default
 * aggregation per column, mean for Number columns and concatenation otherwise, which
 * setAggregation can replace. process runs a fresh Aggregation per group and column and stores the
 * results in a row-major model that the read methods delegate to.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.SimpleRowModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AggregatedDataModel extends AbstractDataModel {

    private final DataModel dataModel;
    private final RowMajorDataModel rowMajorDataModel;

    private final List<AggregationFactory> aggregations;

    /**
     * Maps each aggregate value to its source row numbers in ascending order; rows of the
     * aggregate column are taken to line up with rows of the data model.
     */
    private final Map<Object,List<Integer>> index;

    Object[] columns;

    public AggregatedDataModel(DataModel dataModel, ColumnModel aggregateColumnModel) {
        this.dataModel = dataModel;
        rowMajorDataModel = new RowMajorDataModel();

        // create column names
        columns = new Object[dataModel.getColumnCount()];
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            columns[column] = dataModel.getColumnName(column);
        }

        // create aggregation index
        index = new HashMap<Object,List<Integer>>();
        // Rows with no available aggregate value join no group. Example: values A, B, A give
        // {A=[0,2], B=[1]}, so two output rows.
        for (int row = 0; row < aggregateColumnModel.getRowCount(); row++) {
            if (aggregateColumnModel.isAvailable(row)) {
                Object value = aggregateColumnModel.getObject(row);
                List<Integer> list;
                if (index.containsKey(value)) {
                    list = index.get(value);
                } else {
                    list = new LinkedList<Integer>();
                    index.put(value, list);
                }
                list.add(row);
            }
        }

        // create aggregations
        aggregations = new ArrayList<AggregationFactory>();
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            // Chooses by declared column class: an Integer or Double column gets a mean, anything
            // else a comma-joined string.
            if (Number.class.isAssignableFrom(dataModel.getClass(column))) {
                aggregations.add(new MeanAggregationFactory());
            } else {
                aggregations.add(new ConcatenateAggregationFactory());
            }
        }
    }

    /**
     * Reads the factories at call time, so setAggregation must come first; output rows follow
     * HashMap key order, not input order.
     */
    public void process() {
        Class[] classes = new Class[dataModel.getColumnCount()];
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            classes[column] = aggregations.get(column).getMembership();
        }

        for (Object value : index.keySet()) {
            Object[] objects = new Object[dataModel.getColumnCount()];

            List<Integer> indices = index.get(value);
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                // A new instance per group and column keeps running totals apart; for group A with
                // values 2 and 4, the mean is 3.0.
                Aggregation aggregation = aggregations.get(column).getInstance();
                for (Integer row : indices) {
                    aggregation.process(dataModel, row, column);
                }
                // A column with nothing usable in the group is stored as null.
                if (aggregation.isAvailable()) {
                    objects[column] = aggregation.getValue();
                } else {
                    objects[column] = null;
                }
            }

            SimpleRowModel rowModel = new SimpleRowModel(objects, classes, columns);
            rowMajorDataModel.addRowModel(rowModel);
        }
    }

    public Class getClass(int column) {
        return aggregations.get(column).getMembership();
    }

    public int getColumnCount() {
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
}
