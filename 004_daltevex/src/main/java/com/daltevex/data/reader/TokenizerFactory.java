package com.daltevex.data.reader;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Makes the tokenizer for one line of delimited text: fields split at the delimiter, double quotes
 * group a field, spaces around a field are trimmed, and an empty field comes out as null.
 */
public class TokenizerFactory {

    private final char delimiter;

    public TokenizerFactory(char delimiter) {
        this.delimiter = delimiter;
    }

    public static TokenizerFactory getTabDelimitedInstance() {
        return new TokenizerFactory('\t');
    }

    public static TokenizerFactory getCommaDelimitedInstance() {
        return new TokenizerFactory(',');
    }

    public StrTokenizer createTokenizer(String line) {
        final StrTokenizer tokenizer = new StrTokenizer(line, delimiter, '"');
        tokenizer.setTrimmerMatcher(StrMatcher.trimMatcher());
        tokenizer.setIgnoreEmptyTokens(false);
        tokenizer.setEmptyTokenAsNull(true);
        return tokenizer;
    }
}
