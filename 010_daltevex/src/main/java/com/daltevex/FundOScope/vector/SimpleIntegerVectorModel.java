/*
 * Keeps an ordered list of Integer values in one Vector, built empty, from comma-separated text,
 * or from an int array. The integer methods box or unbox values and pass them to the object
 * methods, which all act on that same Vector. toString joins the elements with commas, so its
 * output can be fed back to the string constructor to rebuild an equal list. writeExternal writes
 * a marker number before the Vector, and readExternal replaces the list only when it reads that
 * same marker.
 */
package com.daltevex.FundOScope.vector;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleIntegerVectorModel implements IntegerVectorModel, Serializable {

    // Constants

    static final long serialVersionUID = 7401449300510395665L;

    // Instance Variables

    private Vector vector;

    // Constructors

    /**
     * Constructor for SimpleIntegerVectorModel.
     */
    public SimpleIntegerVectorModel() {
        vector = new Vector();
    }

    public SimpleIntegerVectorModel(String value) {
        StringTokenizer st = new StringTokenizer(value, ",");
        int count = st.countTokens();
        vector = new Vector(count);
        for (int index = 0; index < count; index++) {
            // Each token is trimmed before parsing, so "1, 2" gives 1 and 2; StringTokenizer skips
            // empty fields, so "1,,2" gives two values, and a non-numeric token throws
            // NumberFormatException.
            vector.addElement(new Integer(st.nextToken().trim()));
        }
    }

    public SimpleIntegerVectorModel(int[] values) {
        vector = new Vector(values.length);
        for (int i = 0; i < values.length; i++) {
            vector.addElement(new Integer(values[i]));
        }
    }

    // Implementation of IntegerVectorModel Interface

    public int getInteger(int index) {
        // The cast throws ClassCastException if addObject stored something that is not an Integer.
        return ((Integer) getObject(index)).intValue();
    }

    public void addInteger(Object source, int value) {
        addObject(source, new Integer(value));
    }

    public void removeInteger(Object source, int value) {
        // Integer.equals matches by value, so a new Integer finds a stored element with the same
        // number.
        removeObject(source, new Integer(value));
    }

    // Implementation of VectorModel Interface

    public Object getObject(int index) {
        // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        return vector.elementAt(index);
    }

    public void addObject(Object source, Object value) {
        vector.addElement(value);
    }

    public void removeObject(Object source, Object value) {
        // Only the first equal element is removed; if no element is equal, the list stays
        // unchanged.
        vector.removeElement(value);
    }

    public int getObjectCount() {
        return vector.size();
    }

    // Other Methods

    public String toString() {
        String string = "";

        for (int index = 0; index < getObjectCount(); index++) {
            string += getObject(index).toString();
            if (index + 1 < getObjectCount()) {
                string += ",";
            }
        }

        return string;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeObject(vector);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        // For any other marker the current list is kept and the Vector that follows is not read.
        if (version == 10000) {
            vector = (Vector) in.readObject();
        }
    }
}
