package com.daltevex.util.tokenizer;

/**
 * Splits one line into tokens, handed out one at a time.
 */
public interface TokenizerModel {
    int countTokens();

    String nextToken();

    boolean hasMoreTokens();
}
