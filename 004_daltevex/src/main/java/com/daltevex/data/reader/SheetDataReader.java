/*
 * Exposes an in-memory SheetModel through the DataReader interface. The constructor reads label
 * cells starting at row startLineNumber and then the row of class names. It resolves each column's
 * class and Builder through the typemap, falling back to String when a type is invalid. Cells are
 * then fetched by row and column index on demand, with nextRow and nextColumn only moving those
 * indexes. The column count always comes from the sheet; the row count is the sheet's row count
 * minus the rows skipped or used as headers.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.biff.sheet.SheetModel;

import java.lang.reflect.InvocationTargetException;

public class SheetDataReader implements DataReader {

  private final SheetModel sheetModel;
  private Object[] labels;
  private Class[] classes;
  private String[] classesString;
  private TypemapModel.Builder[] constructors;
  private int column;
  private int row;
  private final int rowCount;                
  private final boolean hasClassHeader;

  public SheetDataReader(SheetModel sheetModel, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    super();
    
    this.sheetModel = sheetModel;
    this.hasClassHeader = hasClassHeader;
    row = startLineNumber;
    column = -1;
    // Example: a 20-row sheet with startLineNumber 0, one column-header line and a class header
    // gives 20 - 0 - 1 - 1 = 18.
    rowCount = sheetModel.getRowCount() - startLineNumber - (hasClassHeader ? 1 : 0) - (hasColumnHeader ? columnHeaderLines : 0);
              
    labels = new Object[getColumnCount()];
    classes = new Class[getColumnCount()];
    classesString = new String[getColumnCount()];
    constructors = new TypemapModel.Builder[getColumnCount()];

    for (int c = 0; c < getColumnCount(); c++) {                            
      if (hasColumnHeader) {                      
        if (columnHeaderLines != 1) {
          final String[] s = new String[columnHeaderLines];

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
            // Single-line labels keep the raw cell object rather than its string form.
            labels[c] = sheetModel.getObject(row, c);
        }
      }
      else {
        labels[c] = new StringBuilder("Column ").append(c).toString();
      }
    }

    if (hasColumnHeader) {
      row += columnHeaderLines;
    }
        
    for (int c = 0; c < getColumnCount(); c++) {
      String c2;
	  
      if (hasClassHeader) {
        // An empty class cell falls back to className.
        if (sheetModel.getObject(row, c) != null) {
          c2 = sheetModel.getObject(row, c).toString();
        }
        else {
          c2 = className;
        }
      }
      else {
        c2 = className;
      }
      
      classesString[c] = c2;
      
      try {
        final Class cl = typemapModel.getClass(c2);
        classes[c] = cl;
        constructors[c] = typemapModel.getBuilder(c2);
      }
      catch (Exception e) {
        // The error message names the cell in letter-and-number form, for example B3. The column
        // then falls back to String, and its builder stays null.
        Logging.getInstance().process(new InvalidTypeException(new StringBuilder("Invalid type ").append(c2).append(" in cell ").append(convertNumToColString(c)).append(row + 1).toString(), e));
        classes[c] = String.class;
      }
    }

    // Moves past the class row; nextRow then increments row again before each data row.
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


  public void nextRow() {
    column = -1;
    row++;                 
  }
                                           

  public Object nextColumn() {
    column++;

    // The cast requires every cell read here to hold a String or null.
    String token = (String) sheetModel.getObject(row, column);
    Object value = null;

    // This placeholder list is shorter than the text readers' list and also treats a single space
    // as empty.
    if (token == null
        || token.equals("")
        || token.equals(" ")
        || token.equals("n.a.")
        || token.equals("N/A")
        || token.equals("x")
        || token.equals("NaN")
        || token.equals("---")) {
        value = null;
    }
    else {
        try {
            value = constructors[column].create(token);

            if (value == null) {
                // A null result is turned into an exception and logged by the generic catch below,
                // and the cell stays null.
                throw new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at row " + row);
            }
        }
        catch (InvocationTargetException e) {
          // A failure inside the builder is reported as a value incompatible with the column's
          // declared type name, with the cell reference; the cell stays null.
          Logging.getInstance().process(new IncompatibleValueException(new StringBuilder("Value ").append(token).append(" of cell ").append(convertNumToColString(column)).append(row + 1).append(" is not compatible with type ").append(classesString[column]).toString(), e));
        }
        catch (Exception e) {
          Logging.getInstance().process(e); 
        }
    }                           

    return value;
  }
    
    /**
     * Turns a zero-based column index into one or two letters: 0 gives "A" and 25 gives "Z". For
     * 27, mod 1 gives 'B' and div 1 gives 'A', so the result is "AB".
     */
    private static String convertNumToColString(int col) {
        String retval = null;
        final int mod = col % 26;
        final int div = col / 26;
        char small = (char) (mod+65);
        char big = (char) (div + 64);
        if (div == 0) {
          retval = new StringBuilder().append(small).toString();
        }
        else {
          retval = new StringBuilder().append(big).append(small).toString();
        }
        return retval;
    }



  public boolean hasMoreRow() {
    // row is an index, so more rows exist while it is below the last index, getRowCount() - 1.
    if (row < sheetModel.getRowCount() - 1) {
      return true;
    }
    else {
      return false;
    }                                                             
  }


  public boolean hasMoreColumn() {    
    // More cells exist while column is below the sheet's last column index.
    if (column < sheetModel.getColumnCount() - 1) {
      return true;
    }
    else {
      return false;
    }
  }


  public boolean isHasClassHeader() {
    return hasClassHeader;                    
  }


  /**
   * Nothing to close: the reader holds no stream, only the sheet.
   */
  public void close() {
  }


  /**
   * There are no text lines here, so the current row index serves as the line number.
   */
  public int getLineNumber() {
    return row;     
  }


  public int getRow() {
    return row;     
  }


  public int getColumn() {
    return column;     
  }
}
