/*
 * Wraps an AWT Font and converts it to and from a comma-separated text of name, style constant and
 * point size, so a font kept as a string can be rebuilt by the string constructor.
 */
package com.daltevex.font;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * SimpleFontModel.
 */
public class SimpleFontModel implements FontModel {

  private final Font font;

  /**
   * Create a SimpleFontModel.
   * @param font The font
   */
  public SimpleFontModel(Font font) {
    this.font = font;
  }

  /**
   * Create a SimpleFontModel.
   */
  public SimpleFontModel(String s) {
    // Expects three comma-separated tokens, each trimmed; e.g. "Dialog, Font.BOLD, 12" gives name
    // Dialog, style BOLD and size 12. A missing token makes nextToken throw
    // NoSuchElementException, and a non-numeric size throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(s, ",");
    String name = st.nextToken().trim();
    String style = st.nextToken().trim();
    // Style text that matches none of the listed constants falls back to PLAIN.
    int styleId = Font.PLAIN;
    if (style.equals("java.awt.Font.PLAIN") || style.equals("Font.PLAIN")) {
      styleId = Font.PLAIN;
    }
    else if (style.equals("java.awt.Font.BOLD") || style.equals("Font.BOLD")) {
      styleId = Font.BOLD;
    }
    else if (style.equals("java.awt.Font.ITALIC") || style.equals("Font.ITALIC")) {
      styleId = Font.ITALIC;
    }
    int size = new Integer(st.nextToken().trim());

    font = new Font(name, styleId, size);
  }

  public Font getFont() {
    return font;
  }

  @Override
  public String toString() {
    // Uses the long java.awt.Font form, which the string constructor also accepts.
    String s;
    if (font.getStyle() == Font.BOLD) {
      s = "java.awt.Font.BOLD";
    }
    else if (font.getStyle() == Font.ITALIC) {
      s = "java.awt.Font.ITALIC";
    }
    else {
      s = "java.awt.Font.PLAIN";
    }
    String value = font.getName() + "," + s + "," + font.getSize();
    return value;
  }
}
