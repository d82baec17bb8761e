/*
 * Keeps an ordered list of objects in one Vector, built empty or from comma-separated text whose
 * trimmed tokens are stored as Strings. Values are read by index, appended at the end, or removed
 * by equality. toString joins the elements' text with commas. writeExternal writes a marker number
 * before the Vector, and readExternal replaces the list only when it reads the same marker.
 */
package com.daltevex.FundOScope.vector;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleVectorModel implements VectorModel, Serializable {

    // Constants

    static final long serialVersionUID = 7401449300510395665L;

    // Instance Variables

    private Vector vector;

    // Constructors

    /**
     * Constructor for SimpleVectorModel.
     */
    public SimpleVectorModel() {
        vector = new Vector();
    }

    public SimpleVectorModel(String value) {
        StringTokenizer st = new StringTokenizer(value, ",");
        int count = st.countTokens();
        vector = new Vector(count);
        for (int index = 0; index < count; index++) {
            // The text " a ,b" gives the two Strings "a" and "b"; empty fields between commas are
            // skipped.
            vector.addElement(st.nextToken().trim());
        }
    }

    // Implementation of VectorModel Interface

    public Object getObject(int index) {
        return vector.elementAt(index);
    }

    public void addObject(Object source, Object value) {
        vector.addElement(value);
    }

    public void removeObject(Object source, Object value) {
        // Only the first element equal to the value is removed.
        vector.removeElement(value);
    }

    public int getObjectCount() {
        return vector.size();
    }

    // Other Methods

    public String toString() {
        String string = "";

        for (int index = 0; index < getObjectCount(); index++) {
            // Text from here rebuilds the same list through the string constructor only when no
            // element's text contains a comma or leading or trailing spaces.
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

        if (version == 10000) {
            vector = (Vector) in.readObject();
        }
    }
}
