/*
 * Reads tab-separated tables whose first two lines give column names, then types.
 */
package com.daltevex.data.text;

import java.io.Reader;

public class TabDelimitedReader extends DelimitedTextReader {
    public TabDelimitedReader(Reader reader) {
        super(reader, '\t');
    }
}
