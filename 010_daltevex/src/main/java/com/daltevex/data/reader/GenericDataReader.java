/*
 * Reads a delimited text table line by line through a LineNumberReader. It first skips to a start
 * line and consumes the optional column-label and class-name header lines. The constructors fix
 * the column count, labels, per-column classes and their String constructors. nextRow then
 * tokenizes one line into current, and nextColumn takes the next token and converts it to that
 * column's class. The row count is not known in advance, so callers loop on hasMoreRow, which
 * checks reader readiness and the end line, and on hasMoreColumn, which checks for remaining
 * tokens.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.tokenizer.CharTokenizerModel;
import com.daltevex.util.tokenizer.TokenizerModel;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

public class GenericDataReader implements DataReader {

    private Object[] labels;
    private Class[] classes;
    private Constructor[] constructors;
    /**
     * Always -1, because text rows are not counted ahead of reading.
     */
    private final static int rowCount = -1;
    private int columnCount;

    private int row, column;

    private final LineNumberReader lnr;
    /**
     * current tokenizes the row being read; first holds a data line already read during
     * construction when there are no header lines.
     */
    private TokenizerModel current;
    private TokenizerModel first;

    private final char delim;

    /**
     * Last raw token read by nextColumn, after any quote stripping.
     */
    private String token;

    private final int startLineNumber;
    private final int endLineNumber;

    public GenericDataReader(Reader reader, char delim) {
        this(reader, delim, true, true, "String", 0, Integer.MAX_VALUE);
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader) {
        this(reader, delim, hasColumnHeader, hasClassHeader, "String", 0, Integer.MAX_VALUE);
    }


    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className) {
        this(reader, delim, hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
        // Defaults to a single label line and a DefaultTypemapModel.
        this(reader, delim, hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, 1, new DefaultTypemapModel());
    }

    public GenericDataReader(Reader reader, char delim, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
        this.delim = delim;
        this.startLineNumber = startLineNumber;
        this.endLineNumber = endLineNumber;

        lnr = new LineNumberReader(reader);

        try {
            // LineNumberReader starts at 0 and counts each line read, so a startLineNumber of 3
            // drops three lines; the loop stops early if input ends.
            while (getLineNumber() < startLineNumber) {
                if (lnr.readLine() == null) {
                    break;
                }
            }

            // Sized even when there is no column header; the entries then stay null and are never
            // read.
            TokenizerModel[] columnHeader = new TokenizerModel[columnHeaderLines];
            TokenizerModel classHeader = null;
            if (hasColumnHeader) {
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnHeader[l] = new CharTokenizerModel(lnr.readLine(), delim);
                }
            }
            if (hasClassHeader) {
                classHeader = new CharTokenizerModel(lnr.readLine(), delim);
            }

            first = null;

            // The shortest header line decides the width. For example, a class line with 4 tokens
            // and a label line with 3 gives 3 columns, and extra class tokens are ignored.
            if (hasColumnHeader && hasClassHeader) {
                columnCount = classHeader.countTokens();
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnCount = Math.min(columnHeader[l].countTokens(), columnCount);
                }
            } else if (hasColumnHeader) {
                // Starts at Integer.MAX_VALUE so the first Math.min takes the first label line's
                // count.
                columnCount = Integer.MAX_VALUE;
                for (int l = 0; l < columnHeaderLines; l++) {
                    columnCount = Math.min(columnHeader[l].countTokens(), columnCount);
                }
            } else if (hasClassHeader) {
                columnCount = classHeader.countTokens();
            } else {
                // No headers: the first data line gives the column count
                first = new CharTokenizerModel(lnr.readLine(), delim);
                columnCount = first.countTokens();
            }
            labels = new Object[getColumnCount()];
            classes = new Class[getColumnCount()];
            constructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                if (hasColumnHeader) {
                    // Each column takes one token from every label line, so two lines such as
                    // Weight and kg become a two-part MultilineHeaderModel.
                    if (columnHeaderLines != 1) {
                        String[] s = new String[columnHeaderLines];
                        for (int l = 0; l < columnHeaderLines; l++) {
                            String token = columnHeader[l].nextToken();
                            // Quotes are removed only when the token both starts and ends with
                            // one; for example, "Age" in quotes becomes Age.
                            if (token.startsWith("\"") && token.endsWith("\"")) {
                                token = token.substring(1, token.length() - 1);
                            }
                            s[l] = token;
                        }
                        labels[i] = new MultilineHeaderModel(s);
                    } else {
                        String token = columnHeader[0].nextToken();
                        if (token.startsWith("\"") && token.endsWith("\"")) {
                            token = token.substring(1, token.length() - 1);
                        }
                        labels[i] = token;
                    }
                } else {
                    // Generated labels are numbered from zero: Column 0, Column 1, and so on.
                    labels[i] = "Column " + i;
                }

                final String c;
                if (hasClassHeader) {
                    // Class tokens are used as written, without quote stripping, and are resolved
                    // by typemapModel.
                    c = classHeader.nextToken();
                } else {
                    c = className;
                }
                try {
                    Class cl = typemapModel.getClass(c);

                    classes[i] = cl;
                } catch (ClassNotFoundException e) {
                    Logging.getInstance().process(e);
                    // continue skips the constructor lookup, so this column's class and
                    // constructor stay null.
                    continue;
                }

                // get Constructor
                try {
                    Class[] arg = {String.class};
                    // nextColumn uses this constructor for every class except Integer, Float and
                    // Double.
                    constructors[i] = classes[i].getConstructor(arg);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            // Any IOException while reading headers is logged and leaves zero columns.
            columnCount = 0;
            labels = new String[0];
            classes = new Class[0];
        }

        row = -1;
        column = -1;
    }


    public GenericDataReader(Reader reader, char delim, Class[] classes, Object[] labels, int startLineNumber, int endLineNumber) {
        this.delim = delim;
        this.startLineNumber = startLineNumber;
        this.endLineNumber = endLineNumber;

        lnr = new LineNumberReader(reader);

        try {
            while (getLineNumber() < startLineNumber) {
                if (lnr.readLine() == null) {
                    break;
                }
            }

            // The caller's classes decide the width, and labels must have at least as many entries
            // for getColumnName. No header lines are read, so the line at startLineNumber is the
            // first row.
            columnCount = classes.length;

            this.labels = labels;
            this.classes = classes;
            constructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                // get Constructor
                try {
                    Class[] arg = {String.class};
                    constructors[i] = classes[i].getConstructor(arg);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }
        } catch (IOException e) {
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


    public void nextRow() {
        try {
            // A pending first line must be handed out before any further line is read, or the
            // first data row would be lost.
            if (first == null) {
                String line = lnr.readLine();
                if (line != null) {
                    current = new CharTokenizerModel(line, delim);
                } else {
                    // At end of input current becomes null, and hasMoreColumn then reports no
                    // columns.
                    current = null;
                }
            } else {
                current = first; // get first line already read
                first = null;
            }

            row++;
            column = -1;
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }


    public Object nextColumn() {
        column++;
        token = current.nextToken();

        Object value;

        // Markers are checked on the raw token before quotes are stripped, so a quoted "NULL" in a
        // String column comes back as the text NULL rather than null.
        if ((token == null) || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity") || token.equals("NULL") || token.equals("#VALUE!")) {
            value = null;
        } else {
            // An empty quoted token becomes "": a String column gets an empty string, while an
            // Integer column fails in parseInt and the value becomes null.
            if ((token.startsWith("\"")) && (token.endsWith("\""))) {
                token = token.substring(1, token.length()-1);
            }
            try {
                // Numbers are parsed directly
                if (classes[column] == Integer.class) {
                    value = Integer.parseInt(token);
                } else if (classes[column] == Float.class) {
                    value = Float.parseFloat(token);
                } else if (classes[column] == Double.class) {
                    value = Double.parseDouble(token);
                } else {
                    final Object[] initargs = new Object[1];
                    initargs[0] = token;
                    value = constructors[column].newInstance(initargs);
                }

                if (value == null) {
                    Logging.getInstance().process(new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber()));
                }
            } catch (Exception e) {
                // Any parse or construction error is logged with the column label, token and
                // current line number; the value becomes null and reading continues with the next
                // column.
                Logging.getInstance().process(new Exception("Instantiation failed for column " + getColumnName(column) + " of " + token + " as " + constructors[column] + " at line " + lnr.getLineNumber(), e));
                value = null;
            }
        }

        return value;
    }


    public boolean hasMoreRow() {
        try {
            // endLineNumber is inclusive of the lines read so far. With endLineNumber 10, a call
            // after ten lines still returns true, so the eleventh line is read next.
            if (lnr.ready() && (getLineNumber() <= endLineNumber)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return false;
        }
    }


    public boolean hasMoreColumn() {
        try {
            // A StringIndexOutOfBoundsException from the tokenizer is logged with the cursor
            // position and treated as the end of the row.
            if (current != null && current.hasMoreTokens()) {
                return true;
            } else {
                return false;
            }
        } catch (StringIndexOutOfBoundsException e) {
            Logging.getInstance().process(new Exception("Row:" + row + ", column:" + column, e));
            return false;
        }
    }


    public void close() {
        try {
            lnr.close();
        } catch (IOException e) {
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


    public void setClasses(Class[] classes) {
        // The new array must have at least getColumnCount entries. The constructors array keeps
        // the size it was given at construction and is refilled from the new classes.
        this.classes = classes;

        for (int i = 0; i < getColumnCount(); i++) {
            // get Constructor
            try {
                Class[] arg = {String.class};
                constructors[i] = classes[i].getConstructor(arg);
            } catch (NoSuchMethodException e) {
                Logging.getInstance().process(e);
            }
        }
    }

}
