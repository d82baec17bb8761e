package com.daltevex.data.type;

/**
 * A long kept together with the text it stands for, such as an address and its host name.
 */
public class StringLong extends StringNumber<Long> {

    public StringLong(long value, String string) {
        this.value = value;
        this.string = string;
    }
}
