/*
 * Keeps an ordered list of doubles and tracks the smallest and largest as each value is added, so
 * the bounds never need a rescan. Values can come from a semicolon-separated string, the format
 * SimpleSeries.toString produces, or from externalized data, and both paths go through addValue to
 * keep the bounds current.
 */
package com.daltevex.data.type.series;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A Series of double values.
 */
public class DoubleSeries extends SimpleSeries<Double> implements NumericalSeries<Double>, Externalizable {

    private static final long serialVersionUID = 451381591833689419L;

    private Double minValue;

    private Double maxValue;

    public DoubleSeries() {
        super(Double.class);
    }

    public DoubleSeries(String values) {
        super(Double.class);

        // Each ';'-delimited token is parsed with Double.parseDouble, so '1.5;-2;4' adds three
        // values with min -2.0 and max 4.0; a non-numeric token throws NumberFormatException.
        StrTokenizer tokenizer = new StrTokenizer(values, StrMatcher.charMatcher(';'));
        while (tokenizer.hasNext()) {
            String token = tokenizer.nextToken();
            Double v = Double.parseDouble(token);
            addValue(v);
        }

    }

    public void addValue(Double value) {
        super.addValue(value);
        // Both bounds start null, so the first value sets min and max alike.
        if (minValue == null || value < minValue) {
            minValue = value;
        }
        if (maxValue == null || value > maxValue) {
            maxValue = value;
        }
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeInt(getItemCount());
        for (int i = 0; i < getItemCount(); i++)
            out.writeDouble(getValue(i));
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        final int itemCount = in.readInt();
        for (int i = 0; i < itemCount; i++) {
            // Reading appends through addValue, which keeps min and max current; the count written
            // after the leading int says how many doubles follow.
            addValue(in.readDouble());
        }
    }

}
