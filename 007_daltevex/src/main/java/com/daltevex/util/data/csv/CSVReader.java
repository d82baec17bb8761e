package com.daltevex.util.data.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * This class implements a reader for CSV (Comma Separated Values) files.
 * This format is commonly exported by Microsoft Excel or statistical tools like SAS and SPSS among others.
 * This class also supports variations of the CSV format and can be extended for reading other types of text files.
 * Usage:
 * <ol>
 * <li>create a new instance of the class. (The constructor has optional arguments for delimiter and protection character)</li>
 * <li>open a file using openReader</li>
 * <li>repeat:</li>
 * <li>read rows until getNextRow returns null.</li>
 * <li>close file using closeReader</li>
 * </ol>
 *
 */

public class CSVReader {
    private File _csvFile;
    private BufferedReader _br;
    private char _delimiter;
    private char _protection;

    public CSVReader() {
        this(',', '\"');
    }

    public CSVReader(char delimiter) {
        this(delimiter, '\"');
    }

    public CSVReader(char delimiter, char protection) {
        _delimiter = delimiter;
        _protection = protection;
    }

    /**
     * Returns false only when the file cannot be found or opened for reading.
     */
    public boolean openReader(String file_name) {
        _csvFile = new File(file_name);
        try {
            _br = new BufferedReader(new FileReader(_csvFile));
        } catch (FileNotFoundException e) {
            return false;
        }
        return true;
    }

    public boolean closeReader() {
        try {
            _br.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the next row in a vector of strings.
     * If no more records are available return null.
     */
    public Vector getNextSimpleRow() {
        String line;

        try {
            line = _br.readLine();
            if (line == null) return null;
        } catch (IOException e) {
            // A read error returns null, the same as the end of the file.
            return null;
        }
        Vector fields = new Vector();

        // index starts at -1 so the first field begins at 0. The protection character is ignored
        // here. "a," gives "a" and ""; an empty line gives no fields.
        int index = -1, endex;
        while (index < line.length()) {
            endex = line.indexOf(_delimiter, index + 1);
            if (endex == -1)
                endex = line.length();
            fields.addElement(new String(line.substring(index + 1, endex)));
            index = endex;
        }

        return fields;
    }

    /**
     * Returns the next row in a vector of strings.
     * If no more records are available return null.
     */
    public Vector getNextRow() {

        String line;

        try {
            // Each row is a single line, so a protected field cannot span lines.
            line = _br.readLine();
            if (line == null) return null;
        } catch (IOException e) {
            return null;
        }
        Vector fields = new Vector();

        // No field can be longer than the line, so this buffer is always big enough.
        char[] char_buffer = new char[line.length()];
        int char_count = 0;

        boolean new_field = true;
        boolean protection_active = false;

        char current_char, next_char;
        for (int index = 0; index < line.length(); index++) {
            current_char = line.charAt(index);
            // Treating the end of line as a delimiter lets a protection character on the last
            // field close it.
            if (index == line.length() - 1) next_char = _delimiter;
            else next_char = line.charAt(index + 1);

            // Protection opens only when a field's first character is the protection character;
            // one appearing later is kept as text.
            if (new_field) {
                new_field = false;
                char_count = 0;
                if (current_char == _delimiter) {
                    fields.addElement(new String(""));
                    new_field = true;
                    continue;
                } else if (current_char == _protection) {
                    protection_active = true;
                    continue;
                }
            }

            if ((current_char == _delimiter) && (!protection_active)) {
                fields.addElement(new String(char_buffer, 0, char_count));
                new_field = true;

            } else if ((current_char == _protection) && (protection_active) && (next_char == _delimiter)) {
                // Protection closes only on a protection character followed by a delimiter or the
                // end of line; any other protection character inside is copied.
                protection_active = false;
            } else {
                char_buffer[char_count] = current_char;
                char_count++;
            }

        }

        // The last field is always added, so a trailing delimiter or an empty line gives an empty
        // last field. An unclosed protected field is returned as read.
        if (new_field) {
            fields.addElement(new String(""));
        } else fields.addElement(new String(char_buffer, 0, char_count));

        return fields;
    }

}
