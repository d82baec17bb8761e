package com.daltevex.application.invest.view.graph;

import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.data.MutableDataModel;

import java.util.Date;
import java.util.Vector;

import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Exposes two columns of a data model as two chart series that share column 0 as the x value.
 */
public class ForecastXYDatasetAdapter extends AbstractXYDataset {

    private final MutableDataModel dataModel;
    private final Vector listeners;

    public ForecastXYDatasetAdapter(MutableDataModel dataModel) {
        this.dataModel = dataModel;

        listeners = new Vector();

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

    /**
     * Lets anonymous inner classes reach this dataset as an XYDataset.
     */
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
        // Both series have the same length, one item per model row.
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
        // Series 0 reads column 1 and series 1 reads column 3; column 2 is never plotted.
        int column = -1;
        if (i == 0) {
            column = i + 1;
        } else if (i == 1) {
            column = i + 2;
        }

        return (Number) dataModel.getObject(j, column);
    }

    /**
     * Returns the number of series in the dataset.
     *
     * @return the series count
     */
    public int getSeriesCount() {
        // Fixed at two series whatever the column count of the model.
        return 2;
    }

    /**
     * Returns the name of the specified series
     *
     * @param i series index
     * @return the series name
     */
    public Comparable getSeriesName(int i) {
        return getSeriesKey(i);
    }

    public Comparable getSeriesKey(int i) {
        int column = -1;
        if (i == 0) {
            column = i + 1;
        } else if (i == 1) {
            column = i + 2;
        }

        // The series key is the header of the same column that getY reads.
        return dataModel.getColumnName(column).toString();
    }

    /**
     * Adds the specified {@link DatasetChangeListener}.
     *
     * @param datasetChangeListener the dataset change listener
     */
    public void addChangeListener(DatasetChangeListener datasetChangeListener) {
        listeners.addElement(datasetChangeListener);
    }

    /**
     * Removes the specified {@link DatasetChangeListener}.
     *
     * @param datasetChangeListener the dataset change listener
     */
    public void removeChangeListener(DatasetChangeListener datasetChangeListener) {
        listeners.removeElement(datasetChangeListener);
    }

    /**
     * Notifies all registered listeners that the dataset has changed
     *
     * @param datasetChangeEvent the dataset change event
     */
    private void fireDatasetChanged(DatasetChangeEvent datasetChangeEvent) {
        // Listeners are called in the order they were added.
        for (int i = 0; i < listeners.size(); i ++) {
            DatasetChangeListener datasetChangeListener = (DatasetChangeListener) listeners.elementAt(i);
            datasetChangeListener.datasetChanged(datasetChangeEvent);
        }
    }
}
