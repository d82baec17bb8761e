/*
 * Static helper returning a new ArrayList presized to the given capacity.
 */
package com.daltevex.collect;

import java.util.ArrayList;
import java.util.List;

public class ListFactory {

    public static List newList(int size) {
        return new ArrayList(size);
    }
}
