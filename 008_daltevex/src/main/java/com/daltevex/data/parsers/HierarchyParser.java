/*
 * Wraps each raw string in a new HierarchyElement and ignores the pattern, while reporting
 * Hierarchy as its value class.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.HierarchyElement;
import com.daltevex.hierarchy.Hierarchy;

class HierarchyParser implements ValueParser {

    HierarchyParser(String aPattern) {
    }

    public HierarchyElement parse(String s) {
        return new HierarchyElement(s);
    }

    public String getName() {
        return "Hierarchy";
    }

    public Class getValueClass() {
        return Hierarchy.class;
    }

}
