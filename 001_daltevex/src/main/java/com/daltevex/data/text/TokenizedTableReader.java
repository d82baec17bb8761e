package com.daltevex.data.text;

import com.daltevex.data.resolve.DefaultTypeResolver;
import com.daltevex.data.resolve.TypeResolver;
import com.daltevex.data.strings.StringArray;
import com.daltevex.util.logging.Logging;
import org.apache.commons.lang.text.StrTokenizer;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

/**
 * A helper class for loading a table knowing the data types of all columns. Similar to a TableModel but without any state.
 * <p/>
 */
public class TokenizedTableReader implements TableReader {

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
    private StrTokenizer currentTokens;

    /**
     * Pending line.
     */
    private StrTokenizer pendingTokens;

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
     * Creates a new object.
     * @param reader a reader
     * @param delimiter delimiter
     * @param hasColumnNames <code>true</code> if the file defines column names
     * @param hasTypes <code>true</code> if the file defines the types of the fields
     * @param defaultTypeName default type
     */
    public TokenizedTableReader(Reader reader, char delimiter, boolean hasColumnNames, boolean hasTypes, String defaultTypeName) {
        // Reads from the first line to the end, with a single header line per kind.
        this(reader, delimiter, hasColumnNames, hasTypes, defaultTypeName, 0, Integer.MAX_VALUE);
    }

    public TokenizedTableReader(Reader reader, char delimiter, boolean hasColumnNames, boolean hasTypes, String defaultTypeName, int startLine, int endLine) {
        // With one header line, column names are plain Strings. Type names are mapped by
        // DefaultTypeResolver.
        this(reader, delimiter, hasColumnNames, hasTypes, defaultTypeName, startLine, endLine, 1, new DefaultTypeResolver());
    }

    public TokenizedTableReader(Reader reader, char delimiter, boolean hasColumnNames, boolean hasTypes, String defaultTypeName, int startLine, int endLine, int headerCount, TypeResolver typeResolver) {
        this.delimiter = delimiter;
        this.startLine = startLine;
        this.endLine = endLine;

        this.reader = new LineNumberReader(reader);

        try {
            // Discards lines until startLine lines have been consumed. For example, startLine 2
            // makes the third line the first header.
            while (getLineNumber() < startLine) {
                if (this.reader.readLine() == null) {
                    break;
                }
            }

            StrTokenizer[] nameTokens = new StrTokenizer[headerCount];
            StrTokenizer typeTokens = null;

            if (hasColumnNames) {
                for (int i = 0; i< headerCount; i++) {
                    // All name lines are read before the type line, so the file must list them in
                    // that order.
                    nameTokens[i] = tokenize(this.reader.readLine());
                }
            }

            if (hasTypes) {
                typeTokens = tokenize(this.reader.readLine());
            }
            // With any header present nothing is buffered, and the first nextRow() reads from the
            // stream.
            pendingTokens = null;

            if (hasColumnNames && hasTypes) {
                columnCount = typeTokens.size();
                for (int i=0; i<headerCount; i++) {
                    // The type line caps the column count so that every column has a type.
                    columnCount = Math.min(nameTokens[i].size(), columnCount);
                }
            } else if (hasColumnNames) {
                // Starting from MAX_VALUE lets Math.min keep the smallest count over the name
                // lines.
                columnCount = Integer.MAX_VALUE;
                for (int i=0; i<headerCount; i++) {
                     columnCount = Math.min(nameTokens[i].size(), columnCount);
                }
            } else if (hasTypes) {
                columnCount = typeTokens.size();
            } else {
                // Without any header the first line is data: keep it for the first call to nextRow()
                pendingTokens = tokenize(this.reader.readLine());
                columnCount = pendingTokens.size();

            }

            values = new Object[getColumnCount()];
            columnTypes = new Class[getColumnCount()];
            columnConstructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                String s;
                if (hasColumnNames) {
                    // With several header lines a column's name is a StringArray holding one entry
                    // per header line, in line order.
                    if (headerCount != 1) {
                        String[] header = new String[headerCount];
                        for (int j=0; j<headerCount; j++) {
                            String headerValue = nameTokens[j].nextToken();
                            // One pair of surrounding double quotes is removed from each header
                            // entry.
                            if (headerValue.startsWith("\"") && headerValue.endsWith("\"")) {
                                headerValue = headerValue.substring(1, headerValue.length() -1);
                            }
                            header[j] = headerValue;
                        }
                        values[i] = new StringArray(header);
                    } else {
                        String name = nameTokens[0].nextToken();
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
                    s = typeTokens.nextToken();
                } else {
                    // Without a type line every column shares defaultTypeName.
                    s = defaultTypeName;
                }

                try {
                    Class columnClass = typeResolver.loadClass(s);
                    columnTypes[i] = columnClass;
                } catch (ClassNotFoundException e) {
                    // An unresolved type name is only logged, so construction continues.
                    Logging.getInstance().process(e);
                    continue;
                }
                try {
                    Class[] formalParameterTypes = {String.class};
                    // A String constructor is looked up for every resolved column. readValue() uses it
                    // for all types other than Integer, Float and Double, String included.
                    columnConstructors[i] = columnTypes[i].getConstructor(formalParameterTypes);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }

        } catch (IOException e) {
            // An I/O failure while reading headers leaves zero columns instead of throwing.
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


    /**
     * Returns the constant value of the specified column. Usually a column header.
     *
     * @param column the column
     * @return the constant value
     */
    public Object getValue(int column) {
        return values[column];
    }

    /**
     * Returns the type of the specified column.
     *
     * @param column the column
     * @return the type of the column
     */
    public Class getColumnType(int column) {
        return columnTypes[column];
    }

    /**
     * Returns the number of columns.
     *
     * @return the number of columns
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the number of rows. Always returns -1.
     *
     * @return the number of rows
     */
    public int getRowCount() {
        return -1;
    }

    /**
     * Moves to the next line.
     */
    public void nextRow() {
        try {
            // In the no-header case the buffered first data line is handed out once before reading
            // on.
            if (pendingTokens == null) {
                String line = reader.readLine();
                if (line != null) {
                    currentTokens = tokenize(line);
                } else {
                    currentTokens = null;
                }
            } else {
                currentTokens = pendingTokens;
                pendingTokens = null;
            }
            // Counters advance even when the end of stream has been reached.
            rowIndex++;
            columnIndex = -1;
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * Reads the value of the next cell in the current row.
     *
     * @return the value of the cell
     */
    public Object readValue() {
        // The index advances first, so it matches the column of the returned value.
        columnIndex++;
        currentValue = currentTokens.nextToken();

        Object value;

        // These exact, case-sensitive spellings become null before parsing. So "Infinity" in a
        // Double column yields null.
        if (currentValue == null || currentValue.equals("") ||
                currentValue.equals("n.a.") || currentValue.equals("N/A") ||
                currentValue.equals("x")
                || currentValue.equals("NaN") || currentValue.equals("---")
                || currentValue.equals("Infinity") || currentValue.equals("-Infinity")
                || currentValue.equals("NULL") || currentValue.equals("#VALUE!")) {
            value = null;
        } else {
            // Quotes are removed after the missing-value test, so a quoted "N/A" is not treated as
            // missing.
            if (currentValue.startsWith("\"") && currentValue.endsWith("\"")) {
                currentValue = currentValue.substring(1, currentValue.length() -1);
            }

            try {
                // Only Integer, Float and Double are parsed directly. Byte, Long, Short and String
                // go through the String constructor.
                if (columnTypes[columnIndex] == Integer.class) {
                    value = Integer.parseInt(currentValue);
                } else if (columnTypes[columnIndex] == Float.class) {
                    value = Float.parseFloat(currentValue);
                } else if (columnTypes[columnIndex] == Double.class) {
                    value = Double.parseDouble(currentValue);
                } else {
                    Object[] actualArguments = {currentValue};
                    value = columnConstructors[columnIndex].newInstance(actualArguments);
                }
                if (value == null) {
                    Logging.getInstance().process(new NoSuchFieldException(new StringBuilder("Instantiation failed for ").append(currentValue).append(" as ").append(columnConstructors[columnIndex]).append(" at line ").append(reader.getLineNumber()).toString()));
                }
            } catch (Exception e) {
                // A failed parse or instantiation is logged with column name, text and line count,
                // and the cell becomes null so reading goes on.
                Logging.getInstance().process(new Exception(new StringBuilder("Instantiation failed for column ").append(getValue(columnIndex)).append(" of ").append(currentValue).append(" as ").append(columnConstructors[columnIndex]).append(" at line ").append(reader.getLineNumber()).toString(), e));
                value = null;
            }
        }

        return value;
    }

    /**
     * Returns <code>true</code> if there are more rows in this reader.
     *
     * @return <code>true</code> if there are more rows in this reader
     */
    public boolean hasMoreRows() {
        try {
            // Rows are offered while a buffered row is pending, or while input is ready and at most
            // endLine lines have been consumed.
            if (pendingTokens != null || (reader.ready() && getLineNumber() <= endLine)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            return false;
        }
    }

    /**
     * Returns <code>true</code> if there are more values in the current row of this reader.
     *
     * @return <code>true</code> if there are more values in the current row of this reader
     */
    public boolean hasMoreValues() {
        try {
            if (currentTokens != null && currentTokens.hasNext()) {
                return true;
            } else {
                return false;
            }
        } catch (StringIndexOutOfBoundsException e) {
            // The exception is logged with row and column and ends the row.
            Logging.getInstance().process(new Exception(new StringBuilder("Row:").append(rowIndex).append(", column:").append(columnIndex).toString(), e));
            return false;
        }
    }

    /**
     * Closes this reader.
     */
    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * Returns the current line number.
     *
     * @return the current line number
     */
    public int getLineNumber() {
        return reader.getLineNumber();
    }

    private StrTokenizer tokenize(String line) {
        return StrTokenizer.getTSVInstance(line).setDelimiterChar(delimiter);
    }

}
