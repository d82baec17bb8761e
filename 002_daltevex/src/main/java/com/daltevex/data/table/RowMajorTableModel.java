/*
 * Holds a table in memory as a rows-by-columns object array, with parallel arrays of column names
 * and classes, and serves it through the TableModel getters. Constructors fill these arrays from
 * another table model (optionally dropping blank unnamed columns), from several table models
 * stacked vertically, from a JDBC ResultSet or from a DataReader, and many of them route cell
 * values through recycle so that equal values share one instance. When auto-conversion is
 * requested, autoConvert runs once at the end of construction. Column by column, it narrows the
 * class and replaces string cells with parsed numbers, dates, URLs, geometries, byte arrays or
 * colors. The model is Externalizable: writeExternal and readExternal use a hand-built format
 * whose field order must stay identical on both sides.
 */
package com.daltevex.data.table;

import com.daltevex.color.ColorHelper;
import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.JDBCTypes;
import com.daltevex.data.reader.DataReader;
import com.daltevex.helper.OSHelper;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.table.TableModel;

/**
 * A table model that stores data in a row-major order.
 *
 */
public class RowMajorTableModel extends AbstractTableModel implements Externalizable {
    /**
     * Cell values indexed [row][column]; the outer length is the row count, and each row holds one
     * slot per column.
     */
    private Object[][] objects;
    /**
     * Column names; its length defines getColumnCount, so it must match the width of every row and
     * the length of classes.
     */
    private String[] names;
    /**
     * Declared class per column, returned by getColumnClass; autoConvert and convert overwrite
     * entries, and writeExternal picks each column's binary encoding from it.
     */
    private Class[] classes;

    /**
     * Public no-argument constructor needed by Externalizable; all three arrays stay null until
     * readExternal fills them, so the getters throw NullPointerException before that.
     */
    public RowMajorTableModel() {
    }

    /**
     * Stores the three arrays as given, without copying, so the caller and the model share them;
     * names and classes need equal lengths, and each row of objects needs that many cells.
     */
    public RowMajorTableModel(final String[] names, final Class[] classes, final Object[][] objects) {
        this.names = names;
        this.classes = classes;
        this.objects = objects;
    }

    public RowMajorTableModel(final TableModel tableModel) {
        // Copies every column as is, without stripping blank columns or converting strings.
        this(tableModel, false, false);
    }

    /**
     * Creates a new row-major table based on a table model.
     *
     * @param tableModel  the table model
     * @param strip an empty column in the table is stripped if it has no name and no values
     */
    public RowMajorTableModel(final TableModel tableModel, final boolean autoConvert, boolean strip) {
        // One recycler is shared across all columns of this copy, so equal values anywhere in the
        // table collapse onto one instance. With strip set, a column survives when its name is
        // non-blank or when some row holds a non-null value that is not a blank string. For
        // example, an unnamed column holding only null, "" and "  " is dropped, while one holding
        // a single 0 is kept.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        if (strip) {
            List<Integer> columns = new ArrayList<Integer>();
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                final String columnName = tableModel.getColumnName(c);
                if (columnName != null && !columnName.trim().equals("")) {
                    columns.add(c);
                } else {
                    // For an unnamed column, rows are scanned until the first non-null value that
                    // is not a string, or that is a string with non-whitespace content; the break
                    // keeps the column index from being added more than once.
                    for (int r = 0; r < tableModel.getRowCount(); r++) {
                        final Object value = tableModel.getValueAt(r, c);
                        if (value != null) {
                            if (!(value instanceof String)) {
                                columns.add(c);
                                break;
                            }
                            final String s = (String)value;
                            if (!s.trim().equals("")) {
                                columns.add(c);
                                break;
                            }
                        }
                    }
                }
            }

            // The surviving columns are packed to the left in their original order, so column c
            // here reads from source column columns.get(c).
            this.names = new String[columns.size()];
            this.classes = new Class[columns.size()];
            this.objects = new Object[tableModel.getRowCount()][columns.size()];
            for (int c = 0; c < columns.size(); c++) {
                final int column = columns.get(c);
                names[c] = tableModel.getColumnName(column);
                classes[c] = tableModel.getColumnClass(column);
                // A column whose source class is null has its values passed through recycle;
                // otherwise references are copied straight from the source model.
                if (classes[c] != null && (classes[c] != Float.class || classes[c] != Double.class)) {
                   for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[row][c] = tableModel.getValueAt(row, column);
                   }
                } else {
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[row][c] = recycle(recycler, tableModel.getValueAt(row, column));
                    }
                }
            }
        } else {
            // Without stripping, the copy keeps the source's shape one to one: same column
            // indexes, names and classes.
            this.names = new String[tableModel.getColumnCount()];
            this.classes = new Class[tableModel.getColumnCount()];
            this.objects = new Object[tableModel.getRowCount()][tableModel.getColumnCount()];
            for (int column = 0; column < tableModel.getColumnCount(); column++) {
                names[column] = tableModel.getColumnName(column);
                classes[column] = tableModel.getColumnClass(column);

                if (classes[column] != null && (classes[column] != Float.class || classes[column] != Double.class)) {
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[row][column] = tableModel.getValueAt(row, column);
                    }
                } else {
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[row][column] = recycle(recycler, tableModel.getValueAt(row, column));
                    }
                }
            }
        }
        // Conversion runs only after all cells are copied, because each detector scans a whole
        // column before anything in it is rewritten.
        if (autoConvert) {
            autoConvert();
        }
    }

    /**
     * Returns a canonical instance for object: the first value seen becomes the map entry, and
     * later values equal to it by equals and hashCode are replaced with that stored reference. For
     * example, three separate Integer objects of 5 end up as the same reference. Null passes
     * through unchanged and is never stored.
     */
    private static Object recycle(Map<Object, Object> recycler, Object object) {
        if (object != null) {

            if (OSHelper.isJdk8Above() && (object instanceof String)) {  // on Java 8 and above, strings are interned instead of recycled
                return ((String) object).intern();
            }

            // The map holds each canonical object as both key and value, so get returns the first
            // instance that was put.
            if (recycler.containsKey(object)) {
                return recycler.get(object);
            } else {
                recycler.put(object, object);
                return object;
            }
        } else {
            return null;
        }
    }


    /**
     * Auto-converts string objects to e. g. numbers.
     */
    private void autoConvert() {
        // Number forms tried after Double.valueOf fails: US currency such as "$1,234.50" parses to
        // 1234.5, and the default-locale percent form such as "50%" parses to 0.5.
        final NumberFormat[] doubleFormats = new NumberFormat[] {
                NumberFormat.getCurrencyInstance(Locale.US),
                NumberFormat.getPercentInstance() };
        // Date patterns are tried in this order, and the first one that parses every non-blank
        // cell of a column is used for the whole column.
        final SimpleDateFormat[] dateFormats = new SimpleDateFormat[] {
                new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("MM/dd/yy"),
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd.MM.yyyy HH:mm:ss") };
        // A string must start with one of these prefixes before the WKT reader is tried on it; the
        // check uses startsWith, so it is case-sensitive.
        final String[] wktTypes = new String[] {
                "SRID",
                "POINT",
                "LINESTRING",
                "LINEARRING",
                "POLYGON",
                "MULTIPOINT",
                "MULTILINESTRING",
                "MULTIPOLYGON",
                "GEOMETRYCOLLECTION"
        };

        // Set when any column changes, so listeners get a single fireTableDataChanged after the
        // whole pass rather than one event per column.
        boolean fireEvent = false;
        for (int column = 0; column < getColumnCount(); column++) {
            // convertToCommon runs first, so a column whose non-null cells all share one class,
            // such as all Integer, reports that class. The detectors below then return false for
            // it, because each rejects a column that already has its target class or that holds
            // values of another non-string type.
            convertToCommon(column);
            // The double test comes first and also accepts integer strings; only then is the
            // narrower integer test tried. For example, "1","2","3" becomes Integer and "1","2.5"
            // becomes Double. "3000000000" also becomes Double, because Integer.parseInt overflows
            // on it.
            if (isConvertableToDouble(doubleFormats, column)) {
                if (isConvertableToInteger(column)) {
                    convertToInteger(column);
                } else {
                    convertToDouble(doubleFormats, column);
                }
                fireEvent = true;
            } else {
                // The remaining kinds are tried in a fixed priority: date, URL, geometry, byte
                // array, color. Only the first kind that accepts every non-blank cell is applied,
                // and a column matching none keeps its current class and values.
                final DateFormat dateFormat = isConvertableToDate(dateFormats, column);
                if (dateFormat != null) {
                    convertToDate(dateFormat, column);
                    fireEvent = true;
                } else if (isConvertableToURL(column)) {
                    convertToURL(column);
                    fireEvent = true;
                } else if (isConvertableToGeometry(column, wktTypes)) {
                    convertToGeometry(column, wktTypes);
                    fireEvent = true;
                } else if (isConvertableToByteArray(column)) {
                    convertToByteArray(column);
                    fireEvent = true;
                } else if (isConvertableToColor(column)) {
                    convertToColor(column);
                    fireEvent = true;
                }
            }
        }

        if (fireEvent) {
            fireTableDataChanged();
        }
    }

    /**
     * Sets the class to Color, then rewrites each cell: parsable color strings become Color
     * objects; blank or unparsable strings and any other non-Color value become null. Existing
     * Colors and nulls are left alone.
     */
    private void convertToColor(final int column) {
        classes[column] = Color.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;

                        // Only a 7-character string starting with '#' or any 9-character string is
                        // handed to ColorHelper.parseHTMLColor; every other length becomes null.
                        if ((s.startsWith("#") && s.length() == 7) || s.length() == 9) {
                            try {
                                objects[row][column] = ColorHelper.parseHTMLColor(s);
                                parsed = true;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof Color)) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Reports true only when at least one non-blank string exists and every non-blank string
     * parses under the same length rule as convertToColor; non-string cells must already be Color.
     * Because allNull only changes on strings, a column holding only Color objects and nulls
     * returns false. Any exception during the scan is printed and treated as not convertible.
     */
    private boolean isConvertableToColor(final int column) {
        try {
            if (getColumnClass(column) == Color.class) {
                return false;
            } else {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    final Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            final String s = ((String)v).trim();
                            if (!s.equals("")) {
                                allNull = false;
                                boolean parsed = false;

                                if ((s.startsWith("#") && s.length() == 7) || s.length() == 9) {
                                    try {
                                        ColorHelper.parseHTMLColor(s);
                                        parsed = true;
                                    } catch (NumberFormatException ignored) {
                                    }
                                }

                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(v instanceof Color)) {
                            return false;
                        }
                    }
                }
                return !allNull;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes each non-blank string through TableHelper.parseBase64CompressedBinary; strings that
     * fail to decode, blank strings and values that are neither String nor byte[] become null.
     */
    private void convertToByteArray(final int column) {
        classes[column] = byte[].class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            objects[row][column] = TableHelper.parseBase64CompressedBinary(s);
                            parsed = true;
                        } catch (DataFormatException ignored) {
                        }

                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof byte[])) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Returns true only if at least one non-blank string is present and no cell holds a non-string
     * value other than byte[]; a column of only byte arrays and nulls returns false, and any
     * exception is printed and yields false.
     */
    private boolean isConvertableToByteArray(final int column) {
        try {
            // Detection is skipped when the column's class is already byte[]. Otherwise its string
            // cells must all decode through parseBase64CompressedBinary.
            if (getColumnClass(column) != byte[].class) {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    final Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            final String s = ((String)v).trim();
                            if (!s.equals("")) {
                                allNull = false;
                                boolean parsed = false;
                                try {
                                    TableHelper.parseBase64CompressedBinary(s);
                                    parsed = true;
                                } catch (DataFormatException ignored) {
                                }

                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(v instanceof byte[])) {
                            return false;
                        }
                    }
                }
                return !allNull;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the class to Geometry and replaces each non-blank string with what a fresh WKTReader
     * reads from it; when reading throws, the cell ends up null, as do blank strings and
     * non-Geometry values.
     */
    private void convertToGeometry(final int column, final String[] wktTypes) {
        classes[column] = Geometry.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;

                        boolean found = false;
                        for (String type : wktTypes) {
                            if (s.startsWith(type)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            objects[row][column] = null;
                        }

                        try {
                            final WKTReader reader = new WKTReader();
                            objects[row][column] = reader.read(s);
                            parsed = true;
                        } catch (Exception ignored) {
                        }

                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof Geometry)) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Uses isAssignableFrom, so a column already typed as any Geometry subclass is skipped. Each
     * non-blank string must start with a listed prefix and parse as WKT, and the first string that
     * fails either check ends the scan with false.
     */
    private boolean isConvertableToGeometry(final int column, final String[] wktTypes) {
        try {
            if (Geometry.class.isAssignableFrom(getColumnClass(column))) {
                return false;
            } else {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    final Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            final String s = ((String) v).trim();
                            if (!s.equals("")) {
                                allNull = false;
                                boolean parsed = false;
                                boolean found = false;
                                for (String type : wktTypes) {
                                    if (s.startsWith(type)) {
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    return false;
                                }

                                try {
                                    final WKTReader reader = new WKTReader();
                                    reader.read(s);
                                    parsed = true;
                                } catch (com.vividsolutions.jts.io.ParseException ignored) {
                                }

                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(v instanceof Geometry)) {
                            return false;
                        }
                    }
                }
                return !allNull;
            }
        } catch (NoClassDefFoundError e) {
            return false;
        } catch (RuntimeException ignored) {
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private void convertToURL(final int column) {
        classes[column] = URL.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            objects[row][column] = new URL(s);
                            parsed = true;
                        } catch (MalformedURLException ignored) {
                        }

                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof URL)) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Same acceptance rule as the other detectors: at least one non-blank string, every such
     * string accepted by the URL constructor, and no non-string value other than URL.
     */
    private boolean isConvertableToURL(final int column) {
        if (getColumnClass(column) != URL.class) {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                final Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        final String s = ((String)v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            boolean parsed = false;
                            try {
                                new URL(s);

                                parsed = true;
                            } catch (MalformedURLException ignored) {
                            }

                            if (!parsed) {
                                return false;
                            }
                        }
                    } else if (!(v instanceof URL)) {
                        return false;
                    }
                }
            }
            return !allNull;
        }
        return false;
    }

    /**
     * Parses every non-blank string with the one format chosen by isConvertableToDate; parse
     * failures, blank strings and non-Date values become null.
     */
    private void convertToDate(final DateFormat dateFormat, final int column) {
        classes[column] = Date.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            objects[row][column] = dateFormat.parse(s);
                            parsed = true;
                        } catch (java.text.ParseException ignored) {
                        }

                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof Date)) {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * Returns the first format in array order that accepts the whole column, or null when the
     * column is already Date or no format fits; autoConvert then converts with the returned
     * format.
     */
    private DateFormat isConvertableToDate(final DateFormat[] dateFormats, final int column) {
        if (getColumnClass(column) != Date.class) {
            for (final DateFormat format : dateFormats) {
                if (isConvertableToDate(column, format)) {
                    return format;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Scans one column against one format; DateFormat.parse succeeds when a leading part of the
     * string matches, so extra trailing text does not by itself cause a rejection.
     */
    private boolean isConvertableToDate(final int column, final DateFormat dateFormat) {
        boolean allNull = true;
        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        allNull = false;
                        boolean parsed = false;
                        try {
                            dateFormat.parse(s);
                            parsed = true;
                        } catch (java.text.ParseException ignored) {
                        }

                        if (!parsed) {
                            return false;
                        }
                    }
                } else if (!(v instanceof Date)) {
                    return false;
                }
            }
        }
        return !allNull;
    }

    /**
     * Replaces strings by Integer.valueOf after trimming, so " 42 " becomes 42; blank strings and
     * non-Integer values become null.
     */
    private void convertToInteger(final int column) {
        classes[column] = Integer.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        try {
                            objects[row][column] = Integer.valueOf(s);
                        } catch (NumberFormatException ignored) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof Integer)) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Rejects as soon as a non-blank string fails Integer.parseInt, for example "4.0" or "1,000",
     * or a cell holds a non-string value that is not an Integer. Leading zeros are accepted, so
     * "007" counts as 7.
     */
    private boolean isConvertableToInteger(final int column) {
        if (getColumnClass(column) != Integer.class) {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                final Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        final String s = ((String)v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            try {
                                Integer.parseInt(s);
                            } catch (NumberFormatException ignored) {
                                return false;
                            }
                        }
                    } else if (!(v instanceof Integer)) {
                        return false;
                    }
                }
            }
            return !allNull;
        }
        return false;
    }

    /**
     * Each non-blank string is tried with Double.valueOf first and, only when that fails, with
     * each NumberFormat in turn; blank strings, strings that no form accepts and non-Double values
     * become null.
     */
    private void convertToDouble(final NumberFormat[] doubleFormats, final int column) {
        classes[column] = Double.class;

        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    final String s = ((String)v).trim();
                    if (!s.equals("")) {
                        try {
                            objects[row][column] = Double.valueOf(s);
                        } catch (NumberFormatException e) {
                            boolean parsed = false;
                            for (final NumberFormat format : doubleFormats) {
                                try {
                                    objects[row][column] = format.parse(s).doubleValue();
                                    parsed = true;
                                } catch (java.text.ParseException ignored) {
                                }
                            }

                            if (!parsed) {
                                objects[row][column] = null;
                            }
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (!(v instanceof Double)) {
                    objects[row][column] = null;
                }
            }
        }
    }
    /**
     * Accepts a column when every non-blank string is a plain Java double literal such as "1e3" or
     * "-2.5", or is parsed by one of doubleFormats. NumberFormat.parse reads from the start of the
     * text, so a string with trailing extra characters can still count.
     */
    private boolean isConvertableToDouble(final NumberFormat[] doubleFormats, final int column) {
        if (getColumnClass(column) != Double.class) {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                final Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        final String s = ((String)v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            try {
                                Double.valueOf(s);
                            } catch (NumberFormatException e) {
                                boolean parsed = false;
                                for (final NumberFormat format : doubleFormats) {
                                    try {
                                        format.parse(s);
                                        parsed = true;
                                    } catch (java.text.ParseException ignored) {
                                    }
                                }

                                if (!parsed) {
                                    return false;
                                }
                            }
                        }
                    } else if (!(v instanceof Double)) {
                        return false;
                    }
                }
            }
            return !allNull;
        }
        return false;
    }

    /**
     * Converts the elements of a column to a common class. Only converts to a class if the column contains only elements of the same class.
     * @param column  the column
     */
    private void convertToCommon(int column) {
        // Records the runtime class of the first non-null cell; any later cell with a different
        // exact class aborts with no change. Classes are compared with !=, so Integer and Long
        // count as different and a subclass does not match its parent. A column of only nulls also
        // keeps its class.
        boolean allNull = true;
        Class common = null;
        for (int row = 0; row < getRowCount(); row++) {
            final Object v = getValueAt(row, column);
            if (v != null) {
                if (common == null) {
                    common = v.getClass();
                    allNull = false;
                } else {
                    if (common != v.getClass()) {
                        common = null;
                        break;
                    }
                }
            }
        }

        if (!allNull && common != null) {
            classes[column] = common;
        }
    }

    /**
     * Creates a row-major table based on a table model.
     *
     * @param tableModel  the table model
     * @param autoConvert       if <code>true</code> then the model auto-converts values
     */
    public RowMajorTableModel(final TableModel tableModel, final boolean autoConvert) {
        // Strips blank unnamed columns in addition to the requested conversion.
        this(tableModel, autoConvert, true);
    }

    /**
     * Creates a row-major table based on multiple table models (only if they have the same structure)
     */
    public RowMajorTableModel(final boolean autoConvert, final TableModel ... tableModels) {
        // Stacks the models vertically: names and classes come from the first model only, and the
        // row counts are summed up front so one array can be allocated. tableModels must hold at
        // least one model, and no later model may have more columns than the first. For example,
        // models of 3 and 2 rows give 5 rows, with the second model at rows 3 and 4.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        final TableModel tableModel = tableModels[0];

        int rowCount = 0;
        for (TableModel model : tableModels) {
            rowCount+=model.getRowCount();
        }
        this.names = new String[tableModel.getColumnCount()];
        this.classes = new Class[tableModel.getColumnCount()];
        this.objects = new Object[rowCount][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = tableModel.getColumnName(column);
            classes[column] = tableModel.getColumnClass(column);
        }

        // r is the index in objects where the current model's first row goes; it advances by that
        // model's row count after each model.
        int r=0;
        for (TableModel model : tableModels) {
            for (int column = 0; column < model.getColumnCount(); column++) {
                // The classes tested here are those of the first model, applied to the same column
                // index of every model.
                if (classes[column] != null && (classes[column] != Float.class || classes[column] != Double.class)) {
                    for (int row = 0; row < model.getRowCount(); row++) {
                        objects[r+row][column] = model.getValueAt(row, column);
                    }
                } else {
                    for (int row = 0; row < model.getRowCount(); row++) {
                        objects[r+row][column] = recycle(recycler, model.getValueAt(row, column));
                    }
                }
            }
            r += model.getRowCount();
        }
        if (autoConvert) {
            autoConvert();
        }
    }

    /**
     * Reads the ResultSet from its current position to the end. Column metadata is 1-based while
     * the arrays are 0-based, hence the c-1 offsets. With a driver, both the column class and each
     * cell value come from it; without one, JDBCTypes maps the SQL type code and a typed getter is
     * chosen per class.
     */
    public RowMajorTableModel(final DatabaseDriver driver, final ResultSet rs) throws SQLException {
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        final ResultSetMetaData meta = rs.getMetaData();

        final int columnCount = meta.getColumnCount();

        this.classes = new Class[columnCount];
        this.names = new String[columnCount];

        for (int c = 1; c <= columnCount; c++) {
            final String name = meta.getColumnName(c);
            names[c-1] = name;
            if (driver != null) {
                classes[c-1] = driver.getColumnType(meta, c);
            } else {
                final int type = meta.getColumnType(c);
                classes[c-1] = JDBCTypes.getType(type);
            }
        }

        // Rows are gathered in a list because the ResultSet gives no row count before iteration;
        // the list is transferred into objects afterwards.
        final List<Object[]> rows = new ArrayList<Object[]>();

        while (rs.next()) {
            final Object[] row = new Object[columnCount];

            for (int column = 1; column <= columnCount; column++) {
                final Class columnType = classes[column-1];

                if (driver != null) {
                    row[column-1] = driver.getColumnValue(rs, columnType, column);
                } else {
                    Object object;
                    // Each branch uses the getter matching the mapped class; primitive getters are
                    // boxed, so a SQL NULL arrives as 0 or false until the wasNull check below.
                    if (columnType.equals(String.class)) {
                        object = rs.getString(column);
                    } else if (columnType.equals(Byte.class)) {
                        object = rs.getByte(column);
                    } else if (columnType.equals(Short.class)) {
                        object = rs.getShort(column);
                    } else if (columnType.equals(Integer.class)) {
                        object = rs.getInt(column);
                    } else if (columnType.equals(Long.class)) {
                        object = rs.getLong(column);
                    } else if (columnType.equals(Float.class)) {
                        object = rs.getFloat(column);
                    } else if (columnType.equals(Double.class)) {
                        object = rs.getDouble(column);
                    } else if (columnType.equals(BigDecimal.class)) {
                        object = rs.getBigDecimal(column);
                    } else if (columnType.equals(Boolean.class)) {
                        object = rs.getBoolean(column);
                    } else if (columnType.equals(Date.class)) {
                        object = rs.getDate(column);
                    } else if (columnType.equals(Timestamp.class)) {
                        object = rs.getTimestamp(column);
                    } else {
                        // Classes not listed fall back to getObject and print a line to standard
                        // error naming the column class and the value's actual class.
                        object = rs.getObject(column);
                        System.err.println("Unknown class " + columnType + " for value " + (object != null ? object.getClass() : null));
                    }

                    // wasNull reports on the last getter call for this column, turning the 0 or
                    // false that primitive getters return for SQL NULL back into null.
                    if (rs.wasNull()) {
                        object = null;
                    }

                    // Only the driverless path recycles values; values from the driver are stored
                    // exactly as returned.
                    row[column-1] = recycle(recycler, object);
                }
            }
            rows.add(row);
        }

        objects = new Object[rows.size()][];
        // Each collected row array is placed in objects directly, without copying.
        for (int row = 0; row < rows.size(); row++) {
            objects[row] = rows.get(row);
        }
    }

    /**
     * Creates a row-major table based on a data reader.
     *
     * @param reader the data reader
     */
    public RowMajorTableModel(final DataReader reader) {
        // Auto-conversion is on by default for readers.
        this(reader, true);
    }

    /**
     * Creates a row-major table based on a data reader.
     *
     * @param reader  the data reader
     * @param autoConvert       if <code>true</code> then the model auto-converts values
     */
    public RowMajorTableModel(final DataReader reader, final boolean autoConvert) {
        // Column names go through toString, so non-string header objects work, and a null header
        // stays null. The reader's getClass supplies the initial column classes.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        this.names = new String[reader.getColumnCount()];
        this.classes = new Class[reader.getColumnCount()];

        for (int i = 0; i < reader.getColumnCount(); i++) {
            final Object columnName = reader.getColumnName(i);
            if (columnName != null) {
                names[i] = columnName.toString();
            } else {
                names[i] = null;
            }

            classes[i] = reader.getClass(i);
        }

        Object[] previousRow = null;

        // A row count of -1 means the reader cannot tell the size in advance, so rows are streamed
        // into a list until hasMoreRow is false.
        if (reader.getRowCount() == -1) {
            List<Object[]> rows = new ArrayList<Object[]>();
            while (reader.hasMoreRow()) {
                reader.nextRow();

                // nextRow is called before the cells are read, and a row with no columns at all is
                // skipped. Cells beyond the columns the row actually has are left null.
                if (reader.hasMoreColumn()) {
                    final Object[] row = new Object[reader.getColumnCount()];
                    boolean dataFound = false;
                    for (int i = 0; i < reader.getColumnCount(); i++) {
                        if (reader.hasMoreColumn()) {
                            final Object feature = reader.nextColumn();
                            final Object recycled = recycle(recycler, feature);
                            if (recycled != null) {
                                row[i] = recycled;
                                if ((previousRow != null) && previousRow[i] != null && previousRow[i].equals(row[i])) {
                                    row[i] = previousRow[i]; // reuse the object to reduce memory footprint
                                }
                                // dataFound only turns true for a non-null value, so a row whose
                                // cells are all null is not added and does not become previousRow.
                                dataFound = true;
                            }
                        } else {
                            row[i] = null;
                        }
                    }

                    if (dataFound) {
                        rows.add(row);
                        previousRow = row;
                    }
                }
            }

            this.objects = new Object[rows.size()][];
            for (int row = 0; row < rows.size(); row++) {
                objects[row] = rows.get(row);
            }
        } else {
            // With a known count, the array is sized directly and exactly getRowCount rows of
            // getColumnCount cells are read, with no hasMore checks and no recycling. nextRow is
            // called after each row's cells, the reverse order from the streaming branch.
            this.objects = new Object[reader.getRowCount()][reader.getColumnCount()];
            for (int row = 0; row < reader.getRowCount(); row++) {
                for (int column = 0; column< reader.getColumnCount(); column++) {

                    final Object o = reader.nextColumn();
                    // Only the row directly above is compared, so a value equal to one two rows up
                    // is kept as its own instance.
                    if ((row > 0) && (objects[row-1][column] != null) && objects[row-1][column].equals(o)) {
                        objects[row][column] = objects[row-1][column];  // reuse the object to reduce memory footprint
                    } else {
                        objects[row][column] = o;
                    }
                }
                reader.nextRow();
            }
        }

        // When the reader reports a class header, the classes from reader.getClass are kept and no
        // string detection runs.
        if (autoConvert && !reader.isHasClassHeader()) {
            autoConvert();
        }
    }

    /**
     * Row count is the outer array length; for a model built by the no-argument constructor this
     * throws until readExternal has run.
     */
    public int getRowCount() {
        return objects.length;
    }

    /**
     * Column count comes from names, not from the width of the rows.
     */
    public int getColumnCount() {
        return names.length;
    }

    public String getColumnName(int column) {
        return names[column];
    }

    public Object getValueAt(int row, int column) {
        return objects[row][column];
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    /**
     * Stores the value without checking it against the column class, then notifies listeners that
     * this single row changed.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        objects[rowIndex][columnIndex] = aValue;
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Callback used by convert to map one cell value to its replacement; it is called for null
     * cells too.
     */
    public interface ValuesConverter {
        public Object convert(Object value);
    }

    /**
     * Applies converter to every cell of the column in row order and then sets the column class to
     * cl. The converted values must fit cl, since writeExternal casts cells according to that
     * class.
     */
    public void convert(final int column, final Class cl, final ValuesConverter converter) {
        for (int row = 0; row < objects.length; row++) {
            objects[row][column] = converter.convert(objects[row][column]);
        }
        classes[column] = cl;
    }

    /**
     * Fixed stream identifier; the externalized layout also carries its own version number, which
     * writeExternal writes first.
     */
    public static final long serialVersionUID = -3175316423606085277L;

    /**
     * Layout written: version int, row count, column count, each name with writeUTF, each class as
     * an object, one availability boolean per cell in row-major order, then values column by
     * column for available cells only. Example: one Double column with rows 1.5 and null writes
     * true, false and then a single writeDouble(1.5). readExternal reads in exactly this order, so
     * both must change together.
     */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeInt(10000); // first number is version number

        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeUTF(names[column]);
        }

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(classes[column]);
        }

        // write availabilities
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Values of one column are written together; numeric and Boolean classes use fixed-width
        // primitive writes, so each available cell must hold exactly that wrapper type or the cast
        // throws.
        for (int column = 0; column < getColumnCount(); column++) {
            final Class cl = getColumnClass(column);

            // Classes are compared with ==, so a column typed as a subclass falls to the generic
            // writeObject branch, except for Geometry, which is tested with isAssignableFrom.
            if (cl == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeDouble((Double)objects[row][column]);
                    }
                }
            } else if (cl == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((Float)objects[row][column]);
                    }
                }
            } else if (cl == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((Long)objects[row][column]);
                    }
                }
            } else if (cl == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((Integer)objects[row][column]);
                    }
                }
            } else if (cl == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort((Short)objects[row][column]);
                    }
                }
            } else if (cl == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte((Byte)objects[row][column]);
                    }
                }
            } else if (cl == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((Boolean)objects[row][column]);
                    }
                }
            } else if (cl == BufferedImage.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // The ImageIO disk cache setting is turned off for the in-memory PNG
                        // encoding and then set back to its earlier value.
                        final boolean useCache = ImageIO.getUseCache();
                        ImageIO.setUseCache(false);
                        final ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        ImageIO.write((BufferedImage)objects[row][column], "png", bao);
                        final byte[] ba = bao.toByteArray();
                        out.writeObject(ba);
                        ImageIO.setUseCache(useCache);
                    }
                }
            } else if (Geometry.class.isAssignableFrom(cl)) {
                // Geometries are stored as WKB byte arrays written as objects; one WKBWriter is
                // reused for the whole column.
                final WKBWriter writer = new WKBWriter();
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        final byte[] wkb = writer.write((Geometry)objects[row][column]);
                        out.writeObject(wkb);
                    }
                }

            } else {
                // Any other class, including String, Date and URL, is written with standard Java
                // serialization of the value.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeObject(objects[row][column]);
                    }
                }
            }
        }
    }

    /**
     * Mirrors writeExternal: reads the counts, names, classes and availability matrix, then
     * decodes each column by its class. Any positive version is accepted; a version of zero or
     * less leaves the current fields untouched. Cells marked unavailable become null.
     */
    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        final int version = in.readInt();
        if (version > 0) {
            final int rowCount = in.readInt();
            final int columnCount = in.readInt();
            names = new String[columnCount];
            classes = new Class[columnCount];
            // The arrays are replaced before any values are read, so getRowCount and
            // getColumnCount below already report the incoming sizes.
            objects = new Object[rowCount][columnCount];

            for (int column = 0; column < columnCount; column++) {
                names[column] = in.readUTF();
            }

            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class)in.readObject();
            }

            // read availabilities
            boolean[][] isAvailable = new boolean[rowCount][columnCount];
            // The matrix is read row by row, matching the row-major order in which writeExternal
            // wrote it.
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }


            // Columns are then decoded one after another, each using the read that matches the
            // class-specific write used for the same column.
            for (int column = 0; column < getColumnCount(); column++) {
                final Class cl = getColumnClass(column);
                if (cl == Double.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readDouble();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Float.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readFloat();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Long.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readLong();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Integer.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readInt();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Short.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readShort();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Byte.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = in.readByte();
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Boolean.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readBoolean();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == BufferedImage.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Each image is decoded from its PNG bytes with the ImageIO disk cache
                            // disabled, and the previous setting is restored afterwards.
                            final boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);
                            final byte[] array = (byte[])in.readObject();
                            final ByteArrayInputStream bai = new ByteArrayInputStream(array);
                            final Object o = ImageIO.read(bai);
                            ImageIO.setUseCache(useCache);
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (Geometry.class.isAssignableFrom(cl)) {
                    // A WKB byte array that fails to parse prints the error and leaves that cell
                    // null, since the freshly allocated array starts out filled with nulls.
                    final WKBReader reader = new WKBReader();
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final byte[] array = (byte[])in.readObject();
                            try {
                                objects[row][column] = reader.read(array);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    // Other classes are read back through standard deserialization, so the value's
                    // class must be loadable here.
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            objects[row][column] = in.readObject();
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * A cell counts as available exactly when it is non-null; this is the flag recorded in the
     * stream before the values.
     */
    private boolean isAvailable(final int row, final int column) {
        return objects[row][column] != null;
    }

}
