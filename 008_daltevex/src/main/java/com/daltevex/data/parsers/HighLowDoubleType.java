/*
 * Describes the HighLowDouble value kind, reporting its name and class, and creates a
 * HighLowDoubleParser for each pattern.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.HighLowDouble;

class HighLowDoubleType implements ValueType {

    public ValueParser createParser(String aPattern) {
        return new HighLowDoubleParser(aPattern);
    }

    public String getName() {
        return "HighLowDouble";
    }

    public Class getValueClass() {
        return HighLowDouble.class;
    }
}
