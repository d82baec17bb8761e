/*
 * Describes the Hierarchy value kind by name and class, and creates a HierarchyParser for any
 * pattern, which that parser ignores.
 */
package com.daltevex.data.parsers;

import com.daltevex.hierarchy.Hierarchy;

class HierarchyType implements ValueType {

    public ValueParser createParser(String aPattern) {
        return new HierarchyParser(aPattern);
    }

    public String getName() {
        return "Hierarchy";
    }

    public Class getValueClass() {
        return Hierarchy.class;
    }
}
