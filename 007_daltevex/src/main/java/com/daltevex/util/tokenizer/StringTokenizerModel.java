/*
 * StringTokenizer that starts over the empty string, so it has no tokens.
 */
package com.daltevex.util.tokenizer;

import java.util.StringTokenizer;

public class StringTokenizerModel extends StringTokenizer {

  public StringTokenizerModel() {
    super("");
  }
}
