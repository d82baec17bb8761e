/*
 * Pairs a source string with the Double parsed from it, keeping the text even when parsing fails,
 * and externalizes both.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StringDouble extends StringNumber<Double> implements Externalizable {

    private static final long serialVersionUID = -48138843185411340L;

    /**
     * Creates a new StringDouble with a null value.
     */
    public StringDouble() {
    }

    public StringDouble(double value, String string) {
        this.value = value;
        this.string = string;
    }

    public StringDouble(String string) {
        this.string = string;
        // The literal 'n.a.' and any text Double.parseDouble rejects both leave the value null
        // while the string is kept, so '1.5' yields 1.5 and 'abc' yields null.
        if (!string.equals("n.a.")) {
            try {
                value = Double.parseDouble(string);
            } catch (NumberFormatException e) {
                value = null;
            }
        } else {
            value = null;
        }
    }

    public static StringDouble parseValue(String s) throws NumberFormatException {
        StringDouble value = new StringDouble(s);
        // Returns null instead of an instance whose value is null, so callers test a string's
        // numeric content with one null check; parse failures are caught in the constructor and do
        // not escape.
        return value.getValue() != null ? value : null;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        // The value goes through writeObject so a null Double survives; readExternal must read the
        // same three items in the same order.
        out.writeObject(value);
        out.writeUTF(string);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readInt();
        value = (Double) in.readObject();
        string = in.readUTF();
    }

}
