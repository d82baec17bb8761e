package com.daltevex.data.header;

/**
 * A column header made of one or more text lines.
 */
public interface HeaderModel {
    String getLine(int index);

    int getLineCount();
}
