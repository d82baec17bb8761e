/*
 * Keeps the data listeners in a raw list. Subclasses call fireEvent to pass each event to every
 * listener, in the order the listeners were added.
 */
package com.daltevex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataTable that tells its listeners about changes.
 */
public abstract class AbstractObservableDataTable extends AbstractDataTable implements ObservableDataTable {
    private final List listeners = new ArrayList();

    public void addDataListener(DataListener dataListener) {
        listeners.add(dataListener);
    }

    protected void fireEvent(DataEvent event) {
        for (Object listener : listeners) {
            ((DataListener) listener).onDataChanged(event);
        }
    }
}
