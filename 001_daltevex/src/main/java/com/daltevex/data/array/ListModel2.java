/*
 * Read-only indexed list giving elements by position and their count.
 */
package com.daltevex.data.array;

public interface ListModel2 {
    public Object get(int index);

    public int size();
}
