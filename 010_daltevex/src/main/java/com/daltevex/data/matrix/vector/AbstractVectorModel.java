/*
 * Base for vectors that only need to supply getDouble(row) and a row count. Availability defaults
 * to "not NaN" and the object view boxes each value as Double. Iteration, the array copy and
 * toString all read through getDouble. Subclasses may override isAvailable with a stricter rule,
 * and toString follows that rule.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnIterator;

/**
 * Abstract class for vector implementations.
 */
public abstract class AbstractVectorModel extends AbstractColumnModel implements VectorModel {

    public boolean isAvailable(int row) {
        return !Double.isNaN(getDouble(row));
    }

    public abstract double getDouble(int row);

    public Class getMembership() {
        return Double.class;
    }

    public Object getObject(int row) {
        return new Double(getDouble(row));
    }

    public ColumnIterator createColumnIterator() {
        return createVectorIterator();
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }

   /**
    * Return the elements of the vector in a double array.
    * @return the vector objects as a double array.
    */
   public double[] toArray() {
       // The array is sized and filled by the inherited getObjectCount, while toString uses
       // getRowCount.
       double[] array = new double[getObjectCount()];
       for (int i=0; i<getObjectCount(); i++) {
           array[i] = getDouble(i);
       }
       return array;
   }

    public String toString() {
        String str = getClass().getName() + "[";
        for (int i=0; i<getRowCount(); i++) {
            if (isAvailable(i)) {
                // Unavailable rows print as "NaN" whatever getDouble returns. For example, a
                // LogVectorModel row whose source is 0 prints NaN rather than -Infinity.
                str += getDouble(i);
            } else {
                str += "NaN";
            }
            if (i < getRowCount() - 1) str += ", ";
        }
        str += "]";
        return str;
    }
}
