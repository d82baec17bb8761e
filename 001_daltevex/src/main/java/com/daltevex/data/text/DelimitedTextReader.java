package com.daltevex.data.text;

import com.daltevex.data.resolve.DefaultTypeResolver;
import com.daltevex.data.resolve.TypeResolver;
import com.daltevex.data.strings.StringArray;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.tokenizer.CharTokenizerModel;
import com.daltevex.util.tokenizer.TokenizerModel;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

/**
 * A helper class for loading a table knowing the data types of all columns. Similar to a TableModel but without any state.
 * <p/>
 */
public class DelimitedTextReader implements TableReader {
    /**
     * Values of the table columns.
     */
    private Object[] values;

    /**
     * Column classes.
     */
    private Class[] columnTypes;

    /**
     * Column constructors.
     */
    private Constructor[] columnConstructors;

    /**
     * Column count.
     */
    private int columnCount;

    /**
     * Row index;
     */
    private int rowIndex;

    /**
     * Column index.
     */
    private int columnIndex;

    /**
     * Stream to parse.
     */
    private final LineNumberReader reader;

    /**
     * Current line.
     */
    private TokenizerModel currentLine;

    /**
     * Pending line.
     */
    private TokenizerModel pendingLine;

    /**
     * Delimiter e.g ','
     */
    private final char delimiter;

    /**
     * Current value.
     */
    private String currentValue;

    /**
     * Start line.
     */
    private final int startLine;

    /**
     * End line.
     */
    private final int endLine;

    /**
     * Creates a new object. Reads the column names and the column types from the first lines.
     *
     * @param reader    a reader
     * @param delimiter delimiter
     */
    public DelimitedTextReader(Reader reader, char delimiter) {
        // Default layout: a line of column names, then a line of type names, read from the first
        // line to the end. "String" only applies when there is no type line.
        this(reader, delimiter, true, true, "String", 0, Integer.MAX_VALUE);
    }

    /**
     * Creates a new object.
     *
     * @param reader          a reader
     * @param delimiter       delimiter
     * @param hasColumnNames  <code>true</code> if the file defines column names
     * @param hasTypes        <code>true</code> if the file defines the types of the fields
     * @param defaultTypeName default type
     * @param startLine       the line where parsing begins
     * @param endLine         the line where parsing ends
     */
    public DelimitedTextReader(Reader reader, char delimiter, boolean hasColumnNames, boolean hasTypes, String defaultTypeName, int startLine, int endLine) {
        // One header line gives each column a plain String name. Type names are mapped to classes
        // by DefaultTypeResolver.
        this(reader, delimiter, hasColumnNames, hasTypes, defaultTypeName, startLine, endLine, 1, new DefaultTypeResolver());
    }

    /**
     * Creates a new object.
     *
     * @param reader          a reader
     * @param delimiter       delimiter
     * @param hasColumnNames  <code>true</code> if the file defines column names
     * @param hasTypes        <code>true</code> if the file defines the types of the fields
     * @param defaultTypeName default type
     * @param startLine       the line where parsing begins
     * @param endLine         the line where parsing ends
     * @param headerCount     the number of header rows
     * @param typeResolver    a type resolver
     */
    public DelimitedTextReader(Reader reader, char delimiter, boolean hasColumnNames, boolean hasTypes, String defaultTypeName, int startLine, int endLine, int headerCount, TypeResolver typeResolver) {
        this.delimiter = delimiter;
        this.startLine = startLine;
        this.endLine = endLine;

        // The line count drives both the skip to startLine and the endLine test in hasMoreRows().
        this.reader = new LineNumberReader(reader);

        try {
            // Discards lines until startLine lines have been consumed. For example, startLine 2
            // drops two lines, and the third line becomes the first header.
            while (getLineNumber() < startLine) {
                if (this.reader.readLine() == null) {
                    break;
                }
            }

            TokenizerModel[] nameTokenizers = new TokenizerModel[headerCount];
            TokenizerModel typeTokenizer = null;

            if (hasColumnNames) {
                for (int i = 0; i< headerCount; i++) {
                    // Header lines are read in order: all name lines first, then the type line.
                    // The file must follow that order.
                    nameTokenizers[i] = new CharTokenizerModel(this.reader.readLine(), delimiter);
                }
            }

            if (hasTypes) {
                typeTokenizer = new CharTokenizerModel(this.reader.readLine(), delimiter);
            }
            // With any header present there is no buffered line, so the first nextRow() reads
            // straight from the stream.
            pendingLine = null;

            if (hasColumnNames && hasTypes) {
                columnCount = typeTokenizer.countTokens();
                for (int i=0; i<headerCount; i++) {
                    // The type line caps the column count so every column gets a type. For
                    // example, 6 names and 5 types give 5 columns, and extra tokens are ignored.
                    columnCount = Math.min(nameTokenizers[i].countTokens(), columnCount);
                }
            } else if (hasColumnNames) {
                // Starting from MAX_VALUE lets Math.min keep the shortest name line. For example,
                // name lines of 5 and 4 tokens give 4 columns.
                columnCount = Integer.MAX_VALUE;
                for (int i=0; i<headerCount; i++) {
                     columnCount = Math.min(nameTokenizers[i].countTokens(), columnCount);
                }
            } else if (hasTypes) {
                columnCount = typeTokenizer.countTokens();
            } else {
                // Without any header the first line is data: keep it for the first call to nextRow()
                pendingLine = new CharTokenizerModel(this.reader.readLine(), delimiter);
                columnCount = pendingLine.countTokens();

            }

            values = new Object[getColumnCount()];
            columnTypes = new Class[getColumnCount()];
            columnConstructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                String s;
                if (hasColumnNames) {
                    // With several header lines a column's name is a StringArray with one entry
                    // per header line, in line order. A single header line gives a String.
                    if (headerCount != 1) {
                        String[] header = new String[headerCount];
                        for (int j=0; j<headerCount; j++) {
                            String headerValue = nameTokenizers[j].nextToken();
                            // One pair of surrounding double quotes is removed, so "\"Price\""
                            // becomes "Price". Inner quotes are kept.
                            if (headerValue.startsWith("\"") && headerValue.endsWith("\"")) {
                                headerValue = headerValue.substring(1, headerValue.length() -1);
                            }
                            header[j] = headerValue;
                        }
                        values[i] = new StringArray(header);
                    } else {
                        String name = nameTokenizers[0].nextToken();
                        if (name.startsWith("\"") && name.endsWith("\"")) {
                            name = name.substring(1, name.length() -1);
                        }
                        values[i] = name;
                    }
                } else {
                    // Without a names line, columns are named "Column 0", "Column 1" and so on.
                    values[i] = new StringBuilder("Column ").append(i).toString();
                }

                if (hasTypes) {
                    s = typeTokenizer.nextToken();
                } else {
                    s = defaultTypeName;
                }

                try {
                    Class columnClass = typeResolver.loadClass(s);
                    columnTypes[i] = columnClass;
                } catch (ClassNotFoundException e) {
                    // A type name that cannot be resolved is only logged, so construction goes on.
                    Logging.getInstance().process(e);
                }
                try {
                    Class[] formalParameterTypes = {String.class};
                    // A constructor taking one String is looked up for every resolved column. readValue()
                    // uses it for any type it does not parse directly.
                    if (columnTypes[i] != null) {
                        columnConstructors[i] = columnTypes[i].getConstructor(formalParameterTypes);
                    }
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }

        } catch (IOException e) {
            // An I/O failure while reading the header leaves a reader with zero columns instead of
            // throwing.
            Logging.getInstance().process(e);
            columnCount = 0;
            values = new String[0];
            columnTypes = new Class[0];
        }

        // Starting at -1 means the first nextRow() gives row 0 and the first readValue() gives
        // column 0.
        rowIndex = -1;
        columnIndex = -1;
    }


    public Object getValue(int column) {
        return values[column];
    }

    public Class getColumnType(int column) {
        return columnTypes[column];
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return -1;
    }

    public void nextRow() {
        try {
            // A line buffered by the constructor (no header) or by hasMoreRows() is returned once
            // before the stream is read again.
            if (pendingLine == null) {
                String line = reader.readLine();
                if (line != null) {
                    currentLine = new CharTokenizerModel(line, delimiter);
                } else {
                    // At end of stream there is no current line, and hasMoreValues() then reports
                    // false.
                    currentLine = null;
                }
            } else {
                currentLine = pendingLine;
                pendingLine = null;
            }
            rowIndex++;
            columnIndex = -1;
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public Object readValue() {
        // The index advances first, so it names the column of the value being returned.
        columnIndex++;
        currentValue = currentLine.nextToken();

        Object value;

        // These exact, case-sensitive spellings are treated as missing and become null before any
        // parsing. So "NaN" in a Double column yields null, not Double.NaN, while "nan" is still
        // parsed.
        if (currentValue == null || currentValue.equals("") ||
                currentValue.equals("n.a.") || currentValue.equals("N/A") ||
                currentValue.equals("x")
                || currentValue.equals("NaN") || currentValue.equals("---")
                || currentValue.equals("Infinity") || currentValue.equals("-Infinity")
                || currentValue.equals("NULL") || currentValue.equals("#VALUE!")) {
            value = null;
        } else {
            // Quotes are removed only after the missing-value test, so "\"N/A\"" is not mapped to
            // null. In a String column it stays the text N/A.
            if (currentValue.startsWith("\"") && currentValue.endsWith("\"")) {
                currentValue = currentValue.substring(1, currentValue.length() -1);
            }

            try {
                // Wrapper types are parsed directly. Any other class goes through its String
                // constructor.
                if (columnTypes[columnIndex] == String.class) {
                    value = currentValue;
                } else if (columnTypes[columnIndex] == Byte.class) {
                    value = Byte.parseByte(currentValue);
                } else if (columnTypes[columnIndex] == Double.class) {
                    value = Double.parseDouble(currentValue);
                } else if (columnTypes[columnIndex] == Float.class) {
                    value = Float.parseFloat(currentValue);
                } else if (columnTypes[columnIndex] == Integer.class) {
                    value = Integer.parseInt(currentValue);
                } else if (columnTypes[columnIndex] == Long.class) {
                    value = Long.parseLong(currentValue);
                } else if (columnTypes[columnIndex] == Short.class) {
                    value = Short.parseShort(currentValue);
                } else {
                    Object[] actualArguments = {currentValue};
                    value = columnConstructors[columnIndex].newInstance(actualArguments);
                }
                if (value == null) {
                    Logging.getInstance().process(new NoSuchFieldException(new StringBuilder("Instantiation failed for ").append(currentValue).append(" as ").append(columnConstructors[columnIndex]).append(" at line ").append(reader.getLineNumber()).toString()));
                }
            } catch (Exception e) {
                // A bad cell, such as "abc" in an Integer column, is logged with column name, text
                // and line count and becomes null, so reading continues.
                Logging.getInstance().process(new Exception(new StringBuilder("Instantiation failed for column ").append(getValue(columnIndex)).append(" of ").append(currentValue).append(" as ").append(columnConstructors[columnIndex]).append(" at line ").append(reader.getLineNumber()).toString(), e));
                value = null;
            }
        }

        return value;
    }

    public boolean hasMoreRows() {
        try {
            // Rows are offered while another line can be read and at most endLine lines have been consumed.
            // The default Integer.MAX_VALUE sets no limit.
            if (pendingLine == null && getLineNumber() <= endLine) {
                String line = reader.readLine();
                if (line != null) {
                    pendingLine = new CharTokenizerModel(line, delimiter);
                }
            }
            if (pendingLine != null) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return false;
        }
    }

    public boolean hasMoreValues() {
        try {
            if (currentLine != null && currentLine.hasMoreTokens()) {
                return true;
            } else {
                return false;
            }
        } catch (StringIndexOutOfBoundsException e) {
            Logging.getInstance().process(new Exception(new StringBuilder("Row:").append(rowIndex).append(", column:").append(columnIndex).toString(), e));
            return false;
        }
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public int getLineNumber() {
        return reader.getLineNumber();
    }

}
