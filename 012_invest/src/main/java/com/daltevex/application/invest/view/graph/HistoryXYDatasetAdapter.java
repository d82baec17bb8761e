package com.daltevex.application.invest.view.graph;

import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Exposes every model column after column 0 as a series, with column 0 as the shared x value.
 */
public class HistoryXYDatasetAdapter extends AbstractXYDataset {

    private final HistoryDataModel dataModel;
    private final List listeners;

    public HistoryXYDatasetAdapter(HistoryDataModel dataModel) {
        this.dataModel = dataModel;

        listeners = new LinkedList();

        dataModel.addMutableDataListener(new MutableDataListener() {
            public void mutableDataChanged(MutableDataEvent e) {
                // Inside the anonymous listener "this" is the listener, so getSelf() supplies the
                // dataset as the event's dataset.
                fireDatasetChanged(new DatasetChangeEvent(this, getSelf()));
            }

            public void mutableDataChangedAll(MutableDataEvent e) {
                fireDatasetChanged(new DatasetChangeEvent(this, getSelf()));
            }
        });
    }

    private XYDataset getSelf() {
        return this;
    }

    ////////////////////////
    /// Implementation of XYDataset
    ////////////////////////

    /**
     * Returns the number of items in the series.
     *
     * @param i series index
     * @return the item count
     */
    public int getItemCount(int i) {
        return dataModel.getRowCount();
    }

    /**
     * Returns the x-value at <code>j</code> index of <code>i</code> series.
     *
     * @param i series index
     * @param j item index
     * @return the x
     */
    public Number getX(int i, int j) {
        // Column 0 must hold a Date; x is its epoch milliseconds, which the date axis expects.
        return new Long(((Date) dataModel.getObject(j, 0)).getTime());
    }

    /**
     * Returns the y-value at <code>j</code> index of <code>i</code> series.
     *
     * @param i series index
     * @param j item index
     * @return the y
     */
    public Number getY(int i, int j) {
        // Series i reads column i + 1, because column 0 holds the dates.
        return (Number) dataModel.getObject(j, i + 1);
    }

    /**
     * Returns the number of series in the dataset.
     *
     * @return the series count
     */
    public int getSeriesCount() {
        // Column 0 holds the dates and each further column is a series, so 4 columns give 3
        // series; with no columns the count is 0, not -1.
        if (dataModel.getColumnCount() > 0) {
            return dataModel.getColumnCount() - 1;
        }

        return 0;
    }

    /**
     * Returns the name of the specified series
     *
     * @param i series index
     * @return the series name
     */
    public String getSeriesName(int i) {
        return getSeriesKey(i).toString();
    }

    public Comparable getSeriesKey(int series) {
        // Offset by one to match getY, so a series is named after the column it plots.
        return dataModel.getColumnName(series + 1).toString();
    }

    /**
     * Adds the specified {@link DatasetChangeListener}.
     *
     * @param datasetChangeListener the dataset change listener
     */
    public void addChangeListener(DatasetChangeListener datasetChangeListener) {
        listeners.add(datasetChangeListener);
    }

    /**
     * Removes the specified {@link DatasetChangeListener}.
     *
     * @param datasetChangeListener the dataset change listener
     */
    public void removeChangeListener(DatasetChangeListener datasetChangeListener) {
        listeners.remove(datasetChangeListener);
    }

    /**
     * Notifies all registered listeners that the dataset has changed
     *
     * @param datasetChangeEvent the dataset change event
     */
    private void fireDatasetChanged(DatasetChangeEvent datasetChangeEvent) {
        // Listeners are called in the order they were added.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            DatasetChangeListener datasetChangeListener = (DatasetChangeListener) iterator.next();
            datasetChangeListener.datasetChanged(datasetChangeEvent);
        }
    }
}
