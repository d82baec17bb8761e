/*
 * Wraps a single string, possibly HTML, which toString returns unchanged, and externalizes it as a
 * leading int followed by the string.
 */
package com.daltevex.data.type;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A String possibly containing HTML text.
 *
 */
public class HtmlString implements Externalizable {

    private static final long serialVersionUID = -48138843185411339L;

    private String htmlString;

    /**
     * Public no-argument constructor used by deserialization, which then fills the text through
     * readExternal.
     */
    public HtmlString() {
    }

    public HtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public String toString() {
        return htmlString;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeUTF(htmlString);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The leading int written by writeExternal is read and discarded; both methods must keep
        // the same field order.
        in.readInt();
        htmlString = in.readUTF();
    }

}
