package com.daltevex.util.data.csv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * This class implements a writer for CSV (Comma Separated Values) files.
 * This format is commonly exported by Microsoft Excel or statistical tools like SAS and SPSS among others.
 * This class also supports variations of the CSV format.
 * <p>
 * Usage:
 * <ol>
 * <li>create a new instance of the class. (The constructor has an optional argument for the delimiter)</li>
 * <li>open a file using openWriter</li>
 * <li>if necessary configure the writer using setExcluders etc. Use
 * removeExcluders and removeFormatters to return to default behaviour.</li>
 * <li>write rows using putNextRow</li>
 * <li>close file using closeWriter</li>
 * </ol>
 */

public class CSVWriter {
    private char _delimiter;
    private File _csvFile;
    private PrintWriter _pw;
    private CSVRowExcluder _row_exc;
    private CSVColumnExcluder _col_exc;
    private CSVFieldFormatter _field_form;
    /**
     * Counts rows passed to putNextRow since openWriter, excluded rows included.
     */
    private int _currentRow;
    private boolean _firstRow;

    public CSVWriter() {
        this(',');
    }

    public CSVWriter(char delimiter) {
        _delimiter = delimiter;
    }

    public void setRowExcluder(CSVRowExcluder excluder) {
        _row_exc = excluder;
    }

    public void setColumnExcluder(CSVColumnExcluder excluder) {
        _col_exc = excluder;
    }

    public void setFieldFormatter(CSVFieldFormatter formatter) {
        _field_form = formatter;
    }

    public void removeRowExcluder() {
        _row_exc = null;
    }

    public void removeColumnExcluder() {
        _col_exc = null;
    }

    public void removeFieldFormatter() {
        _field_form = null;
    }

    public int getCurrentRow() {
        return _currentRow;
    }

    public boolean openWriter(String file_name) {
        _csvFile = new File(file_name);
        try {
            // FileNotFoundException is an IOException, so any failure to open returns false.
            _pw = new PrintWriter(new FileOutputStream(_csvFile));
        } catch (IOException e) {
            return false;
        }
        // Only the counters reset per file; excluders and formatter stay set across openWriter
        // calls.
        _currentRow = 0;
        _firstRow = true;
        return true;
    }

    public boolean closeWriter() {
        // PrintWriter does not throw on I/O errors, so its error state is checked after closing.
        _pw.close();
        return !_pw.checkError();
    }

    public void putEmptyRow(int number_of_fields) {
        Vector fields = new Vector();
        // Writes number_of_fields minus one delimiters: 3 gives ",,", 0 writes no fields. The row
        // excluder still applies.
        for (int i = 0; i < number_of_fields; i++)
            fields.addElement(new String(""));
        putNextRow(fields);
    }

    /**
     * Writes the given vector of strings as the next row.
     * Does nothing if no file is open.
     */
    public void putNextRow(Vector fields) {

        // Rows passed before openWriter are dropped and not counted.
        if (_pw == null) return;

        // Excluded rows still advance _currentRow, so excluders and formatter see the input row
        // index.
        if ((_row_exc != null) && (!_row_exc.test(_currentRow, fields))) {
            _currentRow++;
            return;
        }

        // A newline goes before every written row but the first, so there is no trailing line
        // separator. Using _firstRow rather than _currentRow keeps a leading newline out when the
        // first rows are excluded.
        if (_firstRow) _firstRow = false;
        else _pw.println("");

        boolean first_field = true;
        String delimiter = new Character(_delimiter).toString();
        for (int column = 0; column < fields.size(); column++) {
            // column is the index in the full row, while first_field tracks written fields, so
            // excluded columns leave no extra delimiters.
            if ((_col_exc == null) || (_col_exc.test(_currentRow, column, fields))) {
                String field = (String) fields.elementAt(column);
                // Formatting comes first, so the formatted text decides the quoting.
                if (_field_form != null) field = _field_form.format(_currentRow, column, field);
                if (first_field) first_field = false;
                else _pw.print(_delimiter);
                // Only fields containing the delimiter or starting with a double quote are quoted,
                // always with a double quote regardless of the delimiter. CSVReader keeps inner
                // quotes as they are, so none is doubled.
                if ((field.indexOf(delimiter) >= 0) || field.startsWith("\"")) {
                    _pw.print('"');
                    _pw.print(field);
                    _pw.print('"');
                } else _pw.print(field);
            }

        }
        _currentRow++;
    }

}
