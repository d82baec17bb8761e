/*
 * Parses a tab-separated file with a row of attribute names and a row of attribute types into a
 * table model. String attributes go into one matrix and integer, float, double, date and sfr
 * attributes into another, both indexed by attribute then row; fields beyond the declared
 * attributes form a per-row path whose last element is the row's name. The header is read, the
 * data rows are counted, the reader is rewound so the matrices can be allocated at that size, and
 * a second pass fills them. Text columns come first, then numeric ones, preceded by Path and Name
 * columns when any row had path fields.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrTokenizer;

public class Tm3TableModel extends AbstractTableModel {

    /**
     * Indexed [numeric attribute][row]; dates are stored here as numbers too.
     */
    private double[][] numericAttributes;

    private String[][] textAttributes;

    /**
     * Set once any row has tokens after the declared attributes; it then adds Path and Name as
     * columns 0 and 1 for every row.
     */
    private boolean hasHierarchy;

    private final List<String[]> paths;

    private final List<String> names;

    private List<String> numericAttributeNames;

    private List<String> textAttributeNames;

    private int rowCount;


    public Tm3TableModel(final InputStream is) throws IOException {
        paths = new ArrayList<String[]>();
        names = new ArrayList<String>();



        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        // Read header lines with attribute names, data type, etc.
        String nameLine = reader.readLine().trim();
        // Both header lines must exist, since trim on the null from readLine throws.
        String typeLine = reader.readLine().trim();
        // Marks the start of the data so the counting pass can be rewound; reset may fail with
        // IOException once more than 1,000,000 characters have been read past this point.
        reader.mark(1000 * 1000);

        StrTokenizer nameTokenizer = StrTokenizer.getTSVInstance(nameLine);
        StrTokenizer typeTokenizer = StrTokenizer.getTSVInstance(typeLine);

        // determine the column types from the header of the file
        numericAttributeNames = new ArrayList<String>();
        textAttributeNames = new ArrayList<String>();

        final List<String> types = new ArrayList<String>();

        // Pairs each type with the name at the same position and stops when either row runs out.
        // Types other than the six recognized ones still go into types, so their data fields are
        // consumed but stored nowhere.
        while (typeTokenizer.hasNext()) {
            String type = null;
            String name = null;
            try {
                type = typeTokenizer.nextToken();
                name = nameTokenizer.nextToken();
            } catch (NoSuchElementException e) {
                break;
            }
            type = type.trim().toLowerCase();
            if (type.equalsIgnoreCase("string")) {
                textAttributeNames.add(name);
            }
            List<String> dataTypOfnumericAttributes = new ArrayList<String>();
            if (type.equalsIgnoreCase("integer")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("integer");
            }
            if (type.equalsIgnoreCase("double")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("double");
            }
            if (type.equalsIgnoreCase("float")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("float");
            }
            if (type.equalsIgnoreCase("date")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("date");
            }
            if (type.equalsIgnoreCase("sfr")) {
                numericAttributeNames.add(name);
                dataTypOfnumericAttributes.add("sfr");
            }
            if (!(type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("double") || type.equalsIgnoreCase("date"))) {
                if (type.equalsIgnoreCase("SFr")) {
                }

            }
            types.add(type);
        }





        // first run for computing the size of the various matrices
        rowCount = 0;
        String line = reader.readLine();
        // Counting stops at end of input or the first empty line; the filling pass below stops at
        // the same place, so lines after a blank line are ignored.
        while (line != null && line.length() > 0) {
            rowCount++;
            line = reader.readLine();
        }
        // Initialize matrices for numerical and categorical data
        numericAttributes = new double[numericAttributeNames.size()][rowCount];
        textAttributes = new String[textAttributeNames.size()][rowCount];
        reader.reset();
        // Read data columns line by line
        int row_index = 0;

        line = reader.readLine();
        while (line != null && line.length() > 0) {

            // Per-row counters into the two matrices; they advance in header order, which keeps
            // each declared attribute on the same matrix row for every line.
            int numeric_index = 0;
            int text_index = 0;

            StrTokenizer tokenizer = StrTokenizer.getTSVInstance(line);
            for (String type : types) {
                // A line with fewer fields than declared leaves the remaining cells at their
                // defaults, 0.0 for numbers and null for text. A value that Double.parseDouble
                // rejects throws NumberFormatException out of the constructor.
                if (tokenizer.hasNext()) {
                    String value = tokenizer.nextToken();
                    // Only one pair of surrounding quotes is removed; inner quotes stay.
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    if (type.equalsIgnoreCase("string")) {
                        textAttributes[text_index][row_index] = value;
                        text_index++;
                    }
                    if (type.equalsIgnoreCase("integer")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("float")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("double")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("date")) {
                        // Dates are day, month and year separated by commas and become year *
                        // 10000 + month * 100 + day, so ordering by value follows year, then
                        // month, then day; day 5, month 3, year 7 gives 70305.
                        StringTokenizer dateTokenizer = new StringTokenizer(value, ",");
                        String dd = dateTokenizer.nextToken();
                        String mm = dateTokenizer.nextToken();
                        String jjjj = dateTokenizer.nextToken();
                        double dateValue = Double.parseDouble(jjjj) * 10000 + Double.parseDouble(mm) * 100 + Double.parseDouble(dd);
                        String dateText = dd + "." + mm + "." + jjjj;
                        numericAttributes[numeric_index][row_index] = dateValue;
                        numeric_index++;
                    }
                    if (type.equalsIgnoreCase("sfr")) {
                        numericAttributes[numeric_index][row_index] = Double.parseDouble(value);
                        numeric_index++;
                    }
                }
            }

            int i = 0;
            List<String> pathElement = new ArrayList<String>();
            // Tokens left after the declared attributes are this row's path fields.
            while (tokenizer.hasNext()) {
                hasHierarchy = true;
                final String pathValue = tokenizer.nextToken();
                pathElement.add(pathValue);
                i++;
            }
            // The row index is appended and then excluded by the array size below, so array holds
            // exactly the path fields. The name is the last path field; if a row has no path
            // fields, its name falls back to the row index.
            pathElement.add(Integer.toString(row_index));

            final String[] array = new String[pathElement.size() - 1];
            names.add(pathElement.get(Math.max(0, pathElement.size() - 2)));
            for (int j = 0; j < pathElement.size() - 1; j++) {
                String s = pathElement.get(j);
                array[j] = s;

            }
            paths.add(array);


            row_index++;
            line = reader.readLine();

        }
        reader.close();
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // With a hierarchy, table columns 0 and 1 shift to -2 (Path, a String[]) and -1 (Name).
        // Remaining indexes point first at the text attributes, then the numeric ones; with one
        // text and two numeric attributes, column 3 becomes 1 and maps to the first numeric
        // attribute.
        columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (columnIndex) {
            case -2:
                return String[].class;
            case -1:
                return String.class;
            default:
                if (columnIndex < textAttributeNames.size()) {
                    return String.class;
                }
                return Double.class;
        }
    }

    public int getColumnCount() {
        // Matches the index mapping used by getColumnClass, getColumnName and getValueAt.
        return (hasHierarchy ? 2 : 0) + textAttributeNames.size() + numericAttributeNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (columnIndex) {
            case -2:
                return "Path";
            case -1:
                return "Name";
            default:
                if (columnIndex < textAttributeNames.size()) {
                    return textAttributeNames.get(columnIndex);
                }
                return numericAttributeNames.get(columnIndex - textAttributeNames.size());
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        columnIndex = hasHierarchy ? columnIndex - 2 : columnIndex;
        switch (columnIndex) {
            case -2:
                return paths.get(rowIndex);
            case -1:
                return names.get(rowIndex);
            default:
                if (columnIndex < textAttributeNames.size()) {
                    return textAttributes[columnIndex][rowIndex];
                }
                // The stored double is boxed to Double, matching getColumnClass.
                return numericAttributes[columnIndex - textAttributeNames.size()][rowIndex];
        }
    }
}
