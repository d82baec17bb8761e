/*
 * Base for integer-valued vectors. Subclasses supply getInteger, isAvailable and the length, and
 * the double and object views, the membership class and the text form are all derived from
 * getInteger.
 */
package com.daltevex.data.matrix.vector.integer;

import com.daltevex.data.matrix.vector.AbstractVectorModel;
import com.daltevex.data.matrix.vector.SimpleVectorIterator;
import com.daltevex.data.matrix.vector.VectorIterator;

public abstract class AbstractIntegerVectorModel extends AbstractVectorModel implements IntegerVectorModel {

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }

    public double getDouble(int row) {
        // The int value is widened to a double.
        return getInteger(row);
    }

    public abstract boolean isAvailable(int row);

    public Object getObject(int row) {
        return new Integer(getInteger(row));
    }

    public Class getMembership() {
        return Integer.class;
    }

    public String toString() {
        // The output is the class followed by the values, with unavailable rows written as NaN,
        // for example "[1, NaN, 3]".
        String str = this.getClass() + "[";
        for (int i = 0; i < this.getRowCount(); i++) {
            if (this.isAvailable(i)) {
                str += this.getInteger(i);
            } else {
                str += "NaN";
            }
            // No separator is added after the last element.
            if (i < this.getRowCount() - 1)
                str += ", ";
        }
        str += "]";
        return str;
    }

}
