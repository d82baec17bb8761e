package com.daltevex.data.type.series;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple and directly modifiable series, that is based on a list and using a class to find the type of objects.
 */
public class SimpleSeries<T> implements Series<T> {

    /**
     * Subclasses that add to this list directly bypass addValue, and with it the bounds
     * DoubleSeries keeps.
     */
    protected List<T> series;

    protected Class<? extends T> type;

    public SimpleSeries(Class<? extends T> type) {
        this.type = type;
        this.series = new ArrayList<T>();
    }

    public Class<? extends T> getType() {
        return type;
    }

    public void addValue(T value) {
        series.add(value);
    }

    public T getValue(int index) {
        return series.get(index);
    }

    public int getItemCount() {
        return series.size();
    }

    /**
     * Values are joined with ';' and no trailing separator: 1.0 and 2.5 give "1.0;2.5", and an
     * empty series gives "".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getItemCount(); i++) {
            sb.append(getValue(i));
            if (i < getItemCount() - 1)
                sb.append(";");
        }
        return sb.toString();
    }

}
