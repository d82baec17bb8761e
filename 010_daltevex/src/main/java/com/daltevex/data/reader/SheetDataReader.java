/*
 * Reads a sheet model cell by cell as typed values. The constructor reads the column labels and a
 * per-column type row, resolves each type through the typemap, and looks up its (String)
 * constructor. Afterward row points at the first data row and column at -1. Callers then step with
 * nextColumn across a row and nextRow down the sheet, checking hasMoreColumn and hasMoreRow. Each
 * cell's text goes to its column's constructor; placeholder texts and failed conversions give
 * null, and type or conversion problems are logged rather than thrown.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.biff.sheet.SheetModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

/**
 * SheetDataReader - Reads data models from Excel files.
 */
public class SheetDataReader implements DataReader {
  private final SheetModel sheetModel;
  private final TypemapModel typemapModel;
  private Object[] labels;
  private Class[] classes;
  private String[] classesString;
  private Constructor[] constructors;
  private int column;
  private int row;
  private final int rowCount;
  private final boolean hasClassHeader;

  /**
   * Defaults: a column header and a class header are both present, with one header line, String as
   * the fallback type, reading from the first row with the default typemap.
   */
  public SheetDataReader(SheetModel sheetModel) {
    this(sheetModel, true, true, "String", 0, Integer.MAX_VALUE, 1, new DefaultTypemapModel());
  }

  public SheetDataReader(SheetModel sheetModel, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    this.sheetModel = sheetModel;
    this.typemapModel = typemapModel;
    this.hasClassHeader = hasClassHeader;

    row = startLineNumber;
    column = -1;

    // Counts the data rows left after the start offset and header rows; e.g. 10 sheet rows, start
    // 0, a class header and one header line give 10 - 0 - 1 - 1 = 8.
    rowCount = sheetModel.getRowCount() - startLineNumber - (hasClassHeader ? 1 : 0) - (hasColumnHeader ? columnHeaderLines : 0);

    labels = new Object[getColumnCount()];
    classes = new Class[getColumnCount()];
    classesString = new String[getColumnCount()];
    constructors = new Constructor[getColumnCount()];

    for (int c = 0; c < getColumnCount(); c++) {
      if (hasColumnHeader) {
        // Several header lines become one MultilineHeaderModel per column, holding each line's
        // cell text from top to bottom, with null for empty cells.
        if (columnHeaderLines != 1) {
          String[] s = new String[columnHeaderLines];

          for (int l = 0; l < columnHeaderLines; l++) {
            if (sheetModel.getObject(row + l, c) != null) {
              s[l] = sheetModel.getObject(row + l, c).toString();
            }
            else {
              s[l] = null;
            }
          }
          labels[c] = new MultilineHeaderModel(s);
        }
        else {
          labels[c] = sheetModel.getObject(row, c);
        }
      }
      else {
        // Without a header, labels are built from the zero-based index, e.g. "Column 0".
        labels[c] = "Column " + c;
      }
    }

    // Skipping the header lines leaves row on the class header row, or on the first data row when
    // there is no class header.
    if (hasColumnHeader) {
      row += columnHeaderLines;
    }

    for (int c = 0; c < getColumnCount(); c++) {
      String classString;
      if (hasClassHeader) {
        // An empty type cell falls back to className, as does every column when there is no class
        // header.
        if (sheetModel.getObject(row, c) != null) {
          classString = sheetModel.getObject(row, c).toString();
        }
        else {
          classString = className;
        }
      }
      else {
        classString = className;
      }
      classesString[c] = classString;

      try {
        Class cl = typemapModel.getClass(classString);
        classes[c] = cl;
      }
      catch (ClassNotFoundException e) {
        // The reported row is one-based, so a type cell at column 2, row index 4 shows as C5; the
        // column is then read as String.
        Logging.getInstance().process(new InvalidTypeException("Invalid type " + classString + " in cell " + convertNumToColString(c) + (row + 1), e));
        classes[c] = String.class;
      }

      try {
        Class[] arg = {String.class};
        // Each cell value is built through a public constructor taking one String; if the type
        // lacks one, the exception is logged and this slot stays null.
        constructors[c] = classes[c].getConstructor(arg);
      }
      catch (NoSuchMethodException e) {
        Logging.getInstance().process(e);
      }
    }

    // Leaves row one past the class header row, when there is one.
    if (hasClassHeader) {
      row++;
    }
  }

  public Object getColumnName(int column) {
    return labels[column];
  }

  public Class getClass(int column) {
    return classes[column];
  }

  public int getColumnCount() {
    return sheetModel.getColumnCount();
  }

  public int getRowCount() {
    return rowCount;
  }

  /**
   * Resetting column means the next nextColumn call reads column 0 of the new row.
   */
  public void nextRow() {
    column = -1;
    row++;
  }

  /**
   * Column is advanced before reading, so the first call after nextRow or construction reads
   * column 0.
   */
  public Object nextColumn() {
    column++;
    Object token = sheetModel.getObject(row, column);

    // Number cells are Doubles, so the (String) constructors get their text, and number columns a
    // whole number without its ".0", as Integer needs.
    if (token instanceof Double && (Double) token % 1 == 0 && Number.class.isAssignableFrom(classes[column])) {
      token = new BigDecimal((Double) token);
    }
    Object[] initargs = {token == null ? null : token.toString()};
    Object value = null;
    // Missing cells and these placeholder texts count as no value and yield null without calling a
    // constructor.
    if ((token == null) || token.equals("") || token.equals(" ") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---")) {
      value = null;
    }
    else {
      try {
        value = constructors[column].newInstance(initargs);
        // The generic handler below catches and logs this, leaving value null.
        if (value == null) {
          throw new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at row " + row);
        }
      }
      catch (InvocationTargetException e) {
        // Raised when the constructor itself throws, e.g. Integer rejecting "abc"; the cell then
        // yields null.
        Logging.getInstance().process(new IncompatibleValueException("Value " + token + " of cell " + convertNumToColString(column) + (row + 1) + " is not compatible with type " + classesString[column], e));
      }
      catch (Exception e) {
        Logging.getInstance().process(e);
      }
    }
    return value;
  }

  /**
   * Turns a zero-based column index into a letter label: 0 gives "A", 25 gives "Z", and 27 gives
   * mod 1 and div 1, so "AB".
   */
  private static String convertNumToColString(int col) {
    String retval = null;
    int mod = col % 26;
    int div = col / 26;

    char small = (char) (mod + 65);
    char big = (char) (div + 64);
    if (div == 0) {
      retval = "" + small;
    }
    else {
      retval = "" + big + small;
    }

    return retval;
  }

  public boolean hasMoreRow() {
    // True while row is below the sheet's last row index, so a further nextRow still lands inside
    // the sheet.
    if (row < sheetModel.getRowCount() - 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean hasMoreColumn() {
    if (column < sheetModel.getColumnCount() - 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public void close() {
    // do nothing
  }

  public int getLineNumber() {
    return row;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public boolean isHasClassHeader() {
    return hasClassHeader;
  }
}
