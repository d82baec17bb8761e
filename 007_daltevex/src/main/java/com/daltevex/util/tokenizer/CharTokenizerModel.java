package com.daltevex.util.tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a line at every occurrence of one delimiter character. Empty fields between two
 * delimiters are kept as "", since an empty field stands for a missing value: "a\t\tb" gives three
 * tokens. A null line gives no tokens; nextToken returns null past the last one.
 */
public class CharTokenizerModel implements TokenizerModel {

    private final List<String> tokens = new ArrayList<String>();
    private int index;

    public CharTokenizerModel(String line, char delim) {
        if (line != null) {
            int start = 0;
            int end;
            while ((end = line.indexOf(delim, start)) >= 0) {
                tokens.add(line.substring(start, end));
                start = end + 1;
            }
            tokens.add(line.substring(start));
        }
    }

    public int countTokens() {
        return tokens.size();
    }

    public String nextToken() {
        return index < tokens.size() ? tokens.get(index++) : null;
    }

    public boolean hasMoreTokens() {
        return index < tokens.size();
    }
}
