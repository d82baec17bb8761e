/*
 * Holds a fixed array of values with a parallel flag array marking which slots are present, and
 * serializes both in a versioned form that writes objects only for present slots.
 */
package com.daltevex.data.array;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SimpleArrayModel implements ListModel2, Externalizable {
	static final long serialVersionUID = 3240936955671106933l;
	
    /**
     * values and present share one length, and size() reads it from values.
     */
    private Object[] values;
    private boolean[] present;

    public Object get(int index) {
        return values[index];
    }

    public boolean isPresent(int index) {
        return present[index];
    }

    public int size() {
        return values.length;
    }

    /**
     * Joins every slot with commas, printing null slots as "null"; for example {1, null} gives
     * "1,null".
     */
    public String toString() {
    	String result = "";
    	for(int i=0; i<size(); i++) {
    		result += String.valueOf(get(i));
    		if(i+1<size()) result += ",";
    	}
    	return result;
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // write version
        objectOutput.writeInt(10000);
        // The layout is version, length, all flags, then objects for present slots only, so
        // readExternal must read in the same order.
        objectOutput.writeInt(values.length);
        for (int i = 0; i < size(); i++) {
            boolean presentAt = isPresent(i);
            objectOutput.writeBoolean(presentAt);
        }
        for (int i = 0; i < size(); i++) {
            if (isPresent(i)) {
                objectOutput.writeObject(get(i));
            }
        }
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {

        int version = objectInput.readInt();
        if (version == 10000) {
            int n = objectInput.readInt();
            present = new boolean[n];
            values = new Object[n];
            for (int i = 0; i < n; i++) {
                present[i] = objectInput.readBoolean();
            }
            // Flags are read first because they decide which slots have an object in the stream;
            // absent slots stay null.
            for (int i = 0; i < n; i++) {
                if (isPresent(i)) {
                    values[i] = objectInput.readObject();
                }
            }
        }

    }
}
