/*
 * Describes the ScaledDouble value kind and creates a ScaledDoubleParser, which reads its bounds
 * from the pattern.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.ScaledDouble;

class ScaledDoubleType implements ValueType {

    public ValueParser createParser(String aPattern) {
        return new ScaledDoubleParser(aPattern);
    }

    public String getName() {
        return "ScaledDouble";
    }

    public Class getValueClass() {
        return ScaledDouble.class;
    }
}
