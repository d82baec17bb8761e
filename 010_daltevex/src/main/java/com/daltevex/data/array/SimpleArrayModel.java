/*
 * Holds a fixed-length array of values, each flagged available or not, built from a
 * comma-separated string or read back through Java externalization. The two arrays have the same
 * length and are indexed together.
 */
package com.daltevex.data.array;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

public class SimpleArrayModel implements ArrayModel, Externalizable {

//
// Members
//
    static final long serialVersionUID = 3240936955671106933L;

    private Object[] values;
    private boolean[] available;

//
// Constructors
//

    public SimpleArrayModel() {
    }

    /**
     * Splits on commas, trims each token and marks every slot available; StringTokenizer skips
     * empty tokens, so "a,,b" yields two values, a and b.
     */
    public SimpleArrayModel(String value) {
        StringTokenizer st = new StringTokenizer(value, ",");
        int count = st.countTokens();
        values = new Object[count];
        available = new boolean[count];
        for (int index = 0; index < count; index++) {
            values[index] = st.nextToken().trim();
            available[index] = true;
        }
    }

//
// Methods
//

    public Object getObject(int index) {
        return values[index];
    }

    public boolean isAvailable(int index) {
        return available[index];
    }

    public int getObjectCount() {
        return values.length;
    }

    /**
     * Joins with commas via String.valueOf, so a null slot prints as null.
     */
    public String toString() {
        String string = "";
        for (int index = 0; index < getObjectCount(); index++) {
            string += String.valueOf(getObject(index));
            if (index + 1 < getObjectCount()) {
                string += ",";
            }
        }
        return string;
    }

//
// Serialization
//

    public void writeExternal(ObjectOutput out) throws IOException {
        // Layout: a leading int that readExternal checks, the length, one availability flag per
        // slot, then only the available objects in slot order.
        out.writeInt(10000);
        out.writeInt(values.length);

        for (int i = 0; i < getObjectCount(); i++) {
            out.writeBoolean(isAvailable(i));
        }
        for (int i = 0; i < getObjectCount(); i++) {
            if (isAvailable(i)) {
                out.writeObject(getObject(i));
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        // With any other leading int nothing more is read and the arrays stay as they were, null
        // for an instance made with the no-arg constructor.
        if (version == 10000) {
            int size = in.readInt();
            available = new boolean[size];
            values = new Object[size];

            for (int i = 0; i < size; i++) {
                available[i] = in.readBoolean();
            }
            for (int i = 0; i < size; i++) {
                if (isAvailable(i)) {
                    values[i] = in.readObject();
                }
            }
        }
    }
}
