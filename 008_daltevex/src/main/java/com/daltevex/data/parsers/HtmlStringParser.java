/*
 * Wraps the raw text in a HtmlString without trimming or missing-value handling. The pattern given
 * to the constructor is ignored.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.HtmlString;

class HtmlStringParser implements ValueParser {

    HtmlStringParser(String pattern) {
    }

    public HtmlString parse(String s) {
        return new HtmlString(s);
    }

    public String getName() {
        return "HtmlString";
    }

    public Class getValueClass() {
        return HtmlString.class;
    }

}
