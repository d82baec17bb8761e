package com.daltevex.util.text;

import com.daltevex.FundOScope.vector.SimpleVectorModel;
import com.daltevex.FundOScope.vector.VectorModel;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class VectorFormat extends Format {

  public VectorFormat(String pattern) {
    this.pattern= new SimpleVectorModel(pattern);
  }

  @Override
  public Object parseObject(String source, ParsePosition pos) {
    return parse(source, pos);
  }

  /**
   * Returns the index of the first entry equal to the whole text, or -1 if none matches. pos is
   * not read; on a match its index is set to the end of text.
   */
  public Number parse(String text, ParsePosition pos) {
    for (int i=0; i<pattern.getObjectCount(); i++) {
      if (pattern.getObject(i).equals(text)) {
        pos.setIndex(text.length());
        return new Integer(i);
      }
    }
    return new Integer(-1);
  }

@Override
public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
  // obj must be a Number, and its int value is used as an index into pattern.
  Number number = (Number) obj;
  toAppendTo.append(pattern.getObject(number.intValue()).toString());
  return toAppendTo;
}

private final VectorModel pattern;
}
