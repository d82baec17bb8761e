package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

import org.apache.commons.lang.text.StrTokenizer;

/**
 * PerfectDataReader - Reads data models from simple delimited text files.
 * The assumption is that each line in the file has the same number of fields.
 * Missing fields produce null references.
 * Supported classes are <code>String</code>, <code>Integer</code>,
 * <code>Double</code>, and <code>Float</code>.
 * All other classes are assumed to have a constructor with a single parameter of the type <code>String</code>.
 */
public class PerfectDataReader implements DataReader {
  private Object[] labels;
  private Class[] classes;
  private Constructor[] constructors;
  /**
   * Never changes, so getRowCount always returns -1 and callers must loop on hasMoreRow instead.
   */
  private final static int rowCount = -1;
  private int columnCount;
  private int row;
  private int column;
  private final LineNumberReader lnr;
  private StrTokenizer current;
  /**
   * With no header lines, the constructor reads the first data line here to count columns; nextRow
   * hands it out once before reading more.
   */
  private StrTokenizer first;
  private final char delim;
  private String token;
  private final int startLineNumber;
  private final int endLineNumber;

  public PerfectDataReader(Reader reader, char delim) {
    this(reader, delim, true, true, "String", 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader) {
    this(reader, delim, hasColumnHeader, hasClassHeader, "String", 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className) {
    this(reader, delim, hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
    this(reader, delim, hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, 1, new DefaultTypemapModel());
  }

  /**
   * Order matters: skip to startLineNumber, then the column header lines, then the class header
   * line, then data rows.
   */
  public PerfectDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    this.delim = delim;
    this.startLineNumber = startLineNumber;
    this.endLineNumber = endLineNumber;

    lnr = new LineNumberReader(reader);
    try {
      // skip lines to cater for subtable
      while (getLineNumber() < startLineNumber) {
        if (lnr.readLine() == null) {
          break;
        }
      }

      StrTokenizer[] columnHeader = new StrTokenizer[columnHeaderLines];
      StrTokenizer classHeader = null;

      if (hasColumnHeader) {
        for (int l = 0; l < columnHeaderLines; l++) {
          columnHeader[l] = StrTokenizer.getTSVInstance(lnr.readLine());
        }
      }
      if (hasClassHeader) {
        classHeader = StrTokenizer.getTSVInstance(lnr.readLine());
      }

      first = null;
      if (hasColumnHeader && hasClassHeader) {
        // The column count is the shortest of the class header and all column header lines. For
        // example, 5 class tokens and 4 labels give 4 columns, and extra fields are ignored.
        columnCount = classHeader.size();
        for (int l = 0; l < columnHeaderLines; l++) {
          columnCount = Math.min(columnHeader[l].size(), columnCount);
        }
      }
      else if (hasColumnHeader) {
        // Starts at Integer.MAX_VALUE so that the min picks the shortest header line.
        columnCount = Integer.MAX_VALUE;
        for (int l = 0; l < columnHeaderLines; l++) {
          columnCount = Math.min(columnHeader[l].size(), columnCount);
        }
      }
      else if (hasClassHeader) {
        columnCount = classHeader.size();
      }
      else {
        // With no headers, the first data line sets the column count.
        first = StrTokenizer.getTSVInstance(lnr.readLine());
        columnCount = first.size();
      }

      labels = new Object[getColumnCount()];
      classes = new Class[getColumnCount()];
      constructors = new Constructor[getColumnCount()];

      for (int i = 0; i < getColumnCount(); i++) {
        if (hasColumnHeader) {
          // Several header lines become one MultilineHeaderModel per column, holding one string
          // per line. A single line gives a plain String label.
          if (columnHeaderLines != 1) {
            String[] s = new String[columnHeaderLines];

            for (int l = 0; l < columnHeaderLines; l++) {
              String token = columnHeader[l].nextToken();
              // Strips one pair of surrounding double quotes, so "Age" in quotes becomes Age.
              if (token.startsWith("\"") && token.endsWith("\"")) {
                token = token.substring(1, token.length() - 1);
              }
              s[l] = token;
            }
            labels[i] = new MultilineHeaderModel(s);
          }
          else {
            String token = columnHeader[0].nextToken();
            if (token.startsWith("\"") && token.endsWith("\"")) {
              token = token.substring(1, token.length() - 1);
            }
            labels[i] = token;
          }
        }
        else {
          // Fallback labels are "Column 0", "Column 1", and so on.
          labels[i] = "Column " + i;
        }

        String c;
        if (hasClassHeader) {
          c = classHeader.nextToken();
        }
        else {
          c = className;
        }

        try {
          Class cl = typemapModel.getClass(c);
          classes[i] = cl;
        }
        catch (ClassNotFoundException e) {
          // An unknown type name is logged, not thrown.
          Logging.getInstance().process(e);
        }

        try {
          Class[] arg = {String.class};
          // A one-String constructor is needed for every class other than Integer, Float and
          // Double. A missing one is logged and leaves the slot null.
          constructors[i] = classes[i].getConstructor(arg);
        }
        catch (NoSuchMethodException e) {
          Logging.getInstance().process(e);
        }
      }
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
      // After an I/O failure the reader reports zero columns.
      columnCount = 0;
      labels = new String[0];
      classes = new Class[0];
    }

    // Both cursors start at -1 so the first nextRow or nextColumn moves them to 0.
    row = -1;
    column = -1;
  }

  /**
   * Reads no header lines. The column count comes from classes.length, and labels are used as
   * given.
   */
  public PerfectDataReader(Reader reader, char delim, Class[] classes, Object[] labels, int startLineNumber, int endLineNumber) {
    this.delim = delim;

    this.startLineNumber = startLineNumber;
    this.endLineNumber = endLineNumber;

    lnr = new LineNumberReader(reader);
    try {
      // skip lines to cater for subtable
      while (getLineNumber() < startLineNumber) {
        if (lnr.readLine() == null) {
          break;
        }
      }

      columnCount = classes.length;
      this.labels = labels;
      this.classes = classes;
      constructors = new Constructor[getColumnCount()];

      for (int i = 0; i < getColumnCount(); i++) {
        try {
          Class[] arg = {String.class};
          constructors[i] = classes[i].getConstructor(arg);
        }
        catch (NoSuchMethodException e) {
          Logging.getInstance().process(e);
        }
      }
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
      columnCount = 0;
      this.labels = new String[0];
      this.classes = new Class[0];
    }

    row = -1;
    column = -1;
  }

  public Object getColumnName(int column) {
    return labels[column];
  }

  public Class getClass(int column) {
    return classes[column];
  }

  public int getColumnCount() {
    return columnCount;
  }

  public int getRowCount() {
    return rowCount;
  }

  /**
   * When the input is exhausted, current becomes null, so hasMoreColumn then returns false. The
   * row count still advances.
   */
  public void nextRow() {
    try {
      if (first == null) {
        String line = lnr.readLine();
        if (line != null) {
          current = StrTokenizer.getTSVInstance(line);
        }
        else {
          current = null;
        }
      }
      else {
        current = first;
        first = null;
      }
      row++;
      column = -1;
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public Object nextColumn() {
    column++;
    // Requires a preceding nextRow that found a line.
    token = current.nextToken();
    Object value = null;
    // These placeholder tokens, including NaN and both infinities, become null.
    if (token == null || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity") || token.equals("NULL") || token.equals("#VALUE!")) {
      value = null;
    }
    else {
      if (token.startsWith("\"") && token.endsWith("\"")) {
        token = token.substring(1, token.length() - 1);
      }
      try {
        // Integer, Float and Double are parsed directly; every other class goes through its String
        // constructor.
        if (classes[column] == Integer.class) {
          value = Integer.parseInt(token);
        }
        else if (classes[column] == Float.class) {
          value = Float.parseFloat(token);
        }
        else if (classes[column] == Double.class) {
          value = Double.parseDouble(token);
        }
        else {
          Object[] initargs = {token};
          value = constructors[column].newInstance(initargs);
        }
        if (value == null) {
          Logging.getInstance().process(new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber()));
        }
      }
      catch (Exception e) {
        // A failed conversion is logged with the line count and yields null.
        Logging.getInstance().process(new Exception("Instantiation failed for column " + getColumnName(column) + " of " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber(), e));
      }
    }
    return value;
  }

  public boolean hasMoreRow() {
    try {
      // endLineNumber is compared with the lines read so far. With start 2 and end 5, the 0-based
      // lines 2 to 5 are read, headers included.
      if (lnr.ready() && getLineNumber() <= endLineNumber) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
      return false;
    }
  }

  public boolean hasMoreColumn() {
    try {
      // A null current, after the input is exhausted, ends the row.
      if (current != null && current.hasNext()) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (StringIndexOutOfBoundsException e) {
      Logging.getInstance().process(new Exception("Row:" + row + ", column:" + column, e));
      return false;
    }
  }

  public void close() {
    try {
      lnr.close();
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public int getLineNumber() {
    return lnr.getLineNumber();
  }

  /**
   * Re-resolves the String constructors for the new classes. The array needs at least
   * getColumnCount entries.
   */
  public void setClasses(Class[] classes) {
    this.classes = classes;
    for (int i = 0; i < getColumnCount(); i++) {
      try {
        Class[] arg = {String.class};
        constructors[i] = classes[i].getConstructor(arg);
      }
      catch (NoSuchMethodException e) {
        Logging.getInstance().process(e);
      }
    }
  }

}
