package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A node's place in a hierarchy, read from its comma-separated path from the root, such as
 * "Europe,Switzerland".
 */
public class HierarchyElement {

    private final String[] path;

    public HierarchyElement(String path) {
        this.path = new StrTokenizer(path, StrMatcher.charMatcher(',')).getTokenArray();
    }

    public String toString() {
        final StringBuilder s = new StringBuilder();
        for (int i = 0; i < path.length; i++) {
            if (i > 0) {
                s.append(',');
            }
            s.append(path[i]);
        }
        return s.toString();
    }
}
