package com.daltevex.data.parsers;

import com.daltevex.data.type.HierarchyPath;
import com.daltevex.hierarchy.Hierarchy;

class HierarchyParser implements ValueParser {

    HierarchyParser(String aPattern) {
    }

    public HierarchyPath parse(String s) {
        return new HierarchyPath(s);
    }

    public String getName() {
        return "Hierarchy";
    }

    public Class getValueClass() {
        return Hierarchy.class;
    }

}
