/*
 * Reads delimited text into typed cells, using StrTokenizer instances from a TokenizerFactory and
 * Builders from a TypemapModel. Construction consumes the headers and fixes the column count,
 * labels, classes and builders; callers then alternate hasMoreRow/nextRow and
 * hasMoreColumn/nextColumn. If no class header is declared, the line after the column headers is
 * tested against the typemap. When it does not look like a row of type names it is kept in second
 * as data. Up to two tokenized lines can be held back, second and then first, and nextRow drains
 * them before reading a new line. BufferedImage columns load an image from the path in the cell.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

import javax.imageio.ImageIO;

import org.apache.commons.lang.text.StrTokenizer;

public class PerfectDataReader implements DataReader {

  private Object[] labels;
  private Class[] classes;
  private TypemapModel.Builder[] builders;
  /**
   * No rows are counted ahead, so getRowCount reports -1.
   */
  private final int rowCount = -1;
  private int columnCount;
  private int row;
  private int column;
  private final LineNumberReader lnr;
  private StrTokenizer current;
  /**
   * Holds a line read ahead, either the first data row when there are no headers or the line
   * hasMoreRow peeked at.
   */
  private StrTokenizer first;
  /**
   * Holds the line tested as a class header and found to be data. It precedes first in the file.
   */
  private StrTokenizer second;
  private final TokenizerFactory tokenizerFactory;
  private String token;
  private final int startLineNumber;
  private final int endLineNumber;
  private boolean hasClassHeader; //Class Header either already defined or guessed
    private FileLoader fileLoader; // For loading images referenced by cells
  /**
   * Only the first cell failure over the reader's life is logged; later failures just give null.
   */
  private boolean exceptionThrown = false;


  public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory) {
    this(reader, tokenizerFactory, true, true, "String", 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader) {
     this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, "String", 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className) {
      this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
  }

  public PerfectDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className) {
      // Wraps a single-character delimiter in a TokenizerFactory.
      this(reader, new TokenizerFactory(delim), hasColumnHeader, hasClassHeader, className);
  }

  public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
      this(reader, tokenizerFactory, hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, 1, new DefaultTypemapModel());

  }

  public PerfectDataReader(Reader reader, TokenizerFactory tokenizerFactory, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    super();

    this.tokenizerFactory = tokenizerFactory;
    this.startLineNumber = startLineNumber;
    this.endLineNumber = endLineNumber;
    lnr = new LineNumberReader(reader);

    try {
        while (getLineNumber() < startLineNumber) {
            if (lnr.readLine() == null) {
                break;
            }
        }

        final StrTokenizer[] columnHeader = new StrTokenizer[columnHeaderLines];
        StrTokenizer classHeader = null;
        // Raw text of the first column-header line, kept for the trailing-delimiter check that
        // sets the final column count.
        String firstLine = null;

      if (hasColumnHeader) {                             
        for (int l = 0; l < columnHeaderLines; l++) {       
            if (firstLine == null) {
                firstLine = lnr.readLine();
                columnHeader[l] = tokenizerFactory.createTokenizer(firstLine);
            } else {
                columnHeader[l] = tokenizerFactory.createTokenizer(lnr.readLine());
            }
        }
      }

      if (!hasClassHeader) {             //Auto detection
        // The line counts as a class header only if every non-null token is a name that
        // findBuilder knows; the loop stops at the first unknown one.
        final String secondLine = lnr.readLine();
        final StrTokenizer tokenizer = tokenizerFactory.createTokenizer(secondLine);
        String token;
        boolean known = true;

        while (tokenizer.hasNext() && known) {
          token = tokenizer.nextToken();

          if (token != null && typemapModel.findBuilder(token) == null) {
            known = false;
          }
        }

        // && binds before ||, so the line is data if its token count differs from the first column
        // header's (only when that header exists) or if any token is unknown. Example: three
        // header names and the line "Integer,String" give 2 tokens, so it is data.
        if (hasColumnHeader && columnHeader[0].size() != tokenizer.size() || !known) {
            second = tokenizerFactory.createTokenizer(secondLine);
        } else {
            hasClassHeader = true;
            classHeader = tokenizerFactory.createTokenizer(secondLine);
        }

      }
      else {
          classHeader = tokenizerFactory.createTokenizer(lnr.readLine());
      }

      // Writes back the possibly guessed flag, so isHasClassHeader reports the detection result.
      this.hasClassHeader = hasClassHeader;
      first = null;

      if (hasColumnHeader && hasClassHeader) {              
        columnCount = classHeader.size();
        for (int l = 0; l < columnHeaderLines; l++) {
            columnCount = Math.min(columnHeader[l].size(), columnCount);
        }
      }
      else if (hasColumnHeader) {
        columnCount = Integer.MAX_VALUE;
        for (int l = 0; l < columnHeaderLines; l++) {
            columnCount = Math.min(columnHeader[l].size(), columnCount);
        }
      }
      else if (hasClassHeader) {
        columnCount = classHeader.size();
      }      
      else {                                //Peek on first row
        first = tokenizerFactory.createTokenizer(lnr.readLine());
        columnCount = first.size();
      }

      if (firstLine != null) {
        // check for lines which has a trailing delimiter and remove it from the column count
        int lastValidColumn = -1;
        final StrTokenizer firstLineTokenizer = tokenizerFactory.createTokenizer(firstLine);

        int column = -1;
        while(firstLineTokenizer.hasNext()) {
            final String token = firstLineTokenizer.nextToken();
            column++;
            if (token != null) {
                lastValidColumn = column;                    
            }
        }
        // This overrides the count computed above, so only the first column-header line sets the
        // width. Tokens a, b, null give lastValidColumn 1 and 2 columns.
        this.columnCount = lastValidColumn + 1;
      }

      labels = new Object[getColumnCount()];
      classes = new Class[getColumnCount()];
      builders = new TypemapModel.Builder[getColumnCount()];

      for (int i = 0; i < getColumnCount(); i++) {                            
        if (hasColumnHeader) {                            
          if (columnHeaderLines != 1) {
            final String[] s = new String[columnHeaderLines];

            for (int l = 0; l < columnHeaderLines; l++) {
              // Labels are stored exactly as the tokenizer returns them; no quote stripping
              // happens here.
              String token = columnHeader[l].nextToken();

              s[l] = token;
            }

            labels[i] = new MultilineHeaderModel(s);
          }
          else {
            String token = columnHeader[0].nextToken();

            labels[i] = token;
          }
        }
        else {
          labels[i] = new StringBuilder("Column ").append(i).toString();
        }

        final String c;

        if (hasClassHeader) {
          c = classHeader.nextToken();
        }
        else {
          c = className;
        }
        // A null class name, such as a short class header, leaves that column's builder and class
        // null.
        if (c != null) {
          try {
            // A failed builder lookup is logged, and the column keeps a null class and builder.
            final TypemapModel.Builder builder = typemapModel.getBuilder(c);
            builders[i] = builder;
            classes[i] = builder.getType();
          }
          catch (Exception e) {
            Logging.getInstance().process(e);
          }
        }
      }

    }
    catch (IOException e) {
      // After a read failure the reader reports zero columns, with empty labels and classes.
      Logging.getInstance().process(e);;
      columnCount = 0;
      labels = new String[0];
      classes = new Class[0];
    }
    // Starting at -1 lets the first nextRow and nextColumn land on index 0.
    row = -1;
    column = -1;
  }



  @Override
  public Object getColumnName(int column) {
    return labels[column];
  }

  @Override
  public Class getClass(int column) {
    return classes[column];                   
  }

  @Override
  public int getColumnCount() {
    return columnCount;                       
  }

  @Override
  public int getRowCount() {  
    return rowCount; 
  }

  @Override
  public void nextRow() {
    try {
      if (second != null) {
        current = second;
        second = null;
      }
      else if (first != null) {
        current = first;
        first = null;
      } else {

          String line = lnr.readLine();

          if (line != null){
            if (current == null) {
              current = tokenizerFactory.createTokenizer(line);
            }
            else {
              // The existing tokenizer is reset to the new line instead of creating a new one.
              current.reset(line);
            }
          }
          else {
            current = null;
          }
      }

            
      row++;
      column = -1;

    }
    catch (IOException e) {
      Logging.getInstance().process(e);    
    }                         
  }


  @Override
  public Object nextColumn() {
      column++;

      // current must be non-null here, so callers check hasMoreColumn first.
      token = current.nextToken();
      Object value;

      // These placeholder tokens become null values instead of parse errors, including "NaN" and
      // "Infinity".
      if (token == null
          || token.equals("")
          || token.equals("n.a.")
          || token.equals("N/A")
          || token.equals("x")
          || token.equals("NaN")
          || token.equals("---")
          || token.equals("Infinity")
          || token.equals("-Infinity")
          || token.equals("NULL")
          || token.equals("#VALUE!")) {
          value = null;
      } else {
          try {
              // For BufferedImage columns the token is a path, resolved through fileLoader when
              // one is set, otherwise as a File. ImageIO.read gives null when no installed reader
              // can decode the data.
              if (classes[column] == BufferedImage.class) {
                  if (fileLoader != null) {
                      value = ImageIO.read(fileLoader.load(token));
                  } else {
                      value = ImageIO.read(new File(token));
                  }
              } else {
                  // Every other type is built by the column's Builder from the raw token.
                  value = builders[column].create(token);
              }
          } catch (Exception e) {
              if (!exceptionThrown) {
                  exceptionThrown = true;
                  Logging.getInstance().process(new Exception("Instantiation failed for column " + getColumnName(column) + " of " + token + " as " + builders[column] + " at line " + lnr.getLineNumber(), e));

              }
              value = null;
          }
      }

      return value;
  }

  @Override
  public boolean hasMoreRow() {
    try {
      // A row already read ahead (second or first) is still to come. Otherwise the next line is
      // read ahead into first: ready() tells the end of no stream, only that a read would block.
      if (second == null && first == null && getLineNumber() <= endLineNumber) {
        String line = lnr.readLine();
        if (line != null) {
          first = tokenizerFactory.createTokenizer(line);
        }
      }
      // Calling this twice in a row does not skip a line: the look-ahead stays in first until
      // nextRow takes it.
      return second != null || first != null;
    }
    catch (IOException e) {
      Logging.getInstance().process(e);
      return false;
    }
  }

  @Override
    public boolean hasMoreColumn() {
        try {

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

    @Override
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

  public boolean isHasClassHeader() {
    return hasClassHeader;
  }

    /**
     * Set before reading if image cell paths should be resolved through a loader rather than as
     * plain files.
     */
    public void setFileLoader(FileLoader fileLoader){
        this.fileLoader = fileLoader;
    }
}
