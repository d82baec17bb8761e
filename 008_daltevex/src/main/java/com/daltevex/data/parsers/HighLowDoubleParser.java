/*
 * Builds a HighLowDouble by passing the raw string straight to its constructor. The pattern is
 * ignored, and no null or empty check is made here.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.HighLowDouble;

class HighLowDoubleParser implements ValueParser {

    HighLowDoubleParser(String aPattern) {
    }

    public HighLowDouble parse(String s) {
        return new HighLowDouble(s);
    }

    public String getName() {
        return "HighLowDouble";
    }

    public Class getValueClass() {
        return HighLowDouble.class;
    }

}
