package com.daltevex.data.parsers;

/**
 * Turns the text of a cell into a value of one type.
 */
public interface ValueParser {
    Object parse(String s);

    String getName();

    Class getValueClass();
}
