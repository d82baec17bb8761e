/*
 * Holds a snapshot copy of a Swing table model's cells in column-major arrays and serves them back
 * through the TableModel accessors. Constructors copy names, column classes and values from a
 * source model, and can drop unnamed blank columns, share equal values, or pass each cell through
 * a ColumnsConverter. With auto-conversion, each column is first narrowed to the runtime class its
 * cells share. Its strings are then tested against numeric, date, URL, WKT geometry, compressed
 * binary and color parsers in that order, and the first test that accepts every non-blank cell
 * rewrites the column. As an Externalizable, writeExternal emits a header, per-cell presence flags
 * and type-specific values, and readExternal reads them back in the same order.
 */
package com.daltevex.data.table;

import com.daltevex.helper.ColorHelper;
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
import java.net.MalformedURLException;
import java.net.URL;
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
 * {@link javax.swing.table.TableModel} implementation.
 * It does not make any checks whether size and type of data is consistent.
 *
 * Data of a column must be consistent. For a column, do not mix different types of objects.
 *
 */
public class SimpleTableModel extends AbstractTableModel implements Externalizable {

    public static final long serialVersionUID = -3175316423606085277L;

    /**
     * Cell values stored column-major, indexed [column][row]; getValueAt, setValueAt and every
     * converter use this order, and a null entry is an empty cell that writeExternal records only
     * as a false presence flag.
     */
    private Object[][] objects;

    /**
     * Column names; the length of this array is the column count reported by getColumnCount, so
     * names, classes and objects must always keep the same length.
     */
    private String[] names;

    /**
     * Declared class per column, copied from the source and possibly null; the conversion steps
     * overwrite it, and writeExternal picks the encoding of a column from it, so for Double,
     * Float, Long, Integer, Short, Byte, Boolean, BufferedImage and Geometry columns every
     * non-null cell must be of that type or the cast there fails.
     */
    private Class[] classes;

    /**
     * Kept separately from objects because a model with zero columns has no inner array to measure
     * rows from.
     */
    private int rowCount = 0;

    /**
     * Needed by Externalizable to create the instance before readExternal; until then names and
     * objects are null, so no accessor may be called on it.
     */
    public SimpleTableModel() {
    }


    /**
     * Copies the source as is: no blank-column stripping and no type conversion.
     */
    public SimpleTableModel(TableModel tableModel) {
        this(tableModel, false, false);
    }

    /**
     * Takes a snapshot: the source cells are read once here and later changes to the source are
     * not seen. autoConvert runs last because it works on the copied arrays through getValueAt and
     * getColumnClass.
     */
    public SimpleTableModel(TableModel tableModel, boolean autoConvert, boolean stripEmptyColumn) {
        rowCount = tableModel.getRowCount();
        // Maps each value to the first equal instance seen; it is shared by all columns of this
        // copy, so repeated values end up as one object.
        HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        if (stripEmptyColumn) {
            // Source column indices that survive the blank-column test, in source order; they
            // define the new column numbering.
            List<Integer> columns = new ArrayList<Integer>();
            // Exclude if no column name and only empty strings in column
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                String columnName = tableModel.getColumnName(c);
                // A named column is always kept; an unnamed one (null or whitespace only) is kept
                // only if some cell holds a non-null value that is not a blank string. Example:
                // name "" with cells null and "  " is dropped, while name "" with a cell holding 0
                // is kept.
                if (columnName == null || columnName.trim().equals("")) {
                    // Check for null Objects and string.trim()==""
                    rowLoop: for (int r = 0; r < tableModel.getRowCount(); r++) {
                        Object value = tableModel.getValueAt(r, c);
                        if (value != null) {
                            if(value instanceof String) {
                                String s = (String) value;
                                if (!s.trim().equals("")) {
                                    columns.add(c);
                                    break rowLoop;
                                }
                            } else {
                                // some other object in an empty-name column, not null or only spaces --- we do not strip it
                                columns.add(c);
                                break rowLoop;
                            }
                        }
                    }
                } else {
                    columns.add(c);
                }
            }

            // Arrays are sized by the kept columns, so column c of this model is source column
            // columns.get(c).
            names = new String[columns.size()];
            classes = new Class[columns.size()];
            objects = new Object[columns.size()][tableModel.getRowCount()];

            for (int column = 0; column < columns.size(); column++) {
                int col = columns.get(column);
                names[column] = tableModel.getColumnName(col);
                classes[column] = tableModel.getColumnClass(col);
                // For a non-null column class the values are copied unchanged; only columns whose
                // reported class is null fall through to recycle.
                if (classes[column] != null && (classes[column] != Float.class || classes[column] != Double.class)) {
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[column][row] = tableModel.getValueAt(row, col);
                    }
                } else {
                    // Check for cached objects
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[column][row] = recycle(recycler, tableModel.getValueAt(row, col));
                    }
                }

            }
        } else {
            // Without stripping, column indices match the source one to one.
            names = new String[tableModel.getColumnCount()];
            classes = new Class[tableModel.getColumnCount()];
            objects = new Object[tableModel.getColumnCount()][tableModel.getRowCount()];

            for (int column = 0; column < tableModel.getColumnCount(); column++) {
                names[column] = tableModel.getColumnName(column);
                classes[column] = tableModel.getColumnClass(column);
                if (classes[column] != null && (classes[column] != Float.class || classes[column] != Double.class)) {
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[column][row] = tableModel.getValueAt(row, column);
                    }
                } else {
                    // Check for cached objects
                    for (int row = 0; row < tableModel.getRowCount(); row++) {
                        objects[column][row] = recycle(recycler, tableModel.getValueAt(row, column));
                    }
                }
            }
        }


        if (autoConvert) {
            autoConvert();
        }
    }

    /**
     * Returns a shared instance for a value equal to one seen before in the same cache. When
     * OSHelper.isJdk8Above() is true, strings are interned instead of going through the map; other
     * values are stored as both key and value, so the first instance wins. Null is returned as
     * null and never cached. Sharing depends on the values' equals and hashCode.
     */
    private static Object recycle(Map<Object, Object> cache, Object object) {
        if (object != null) {
            if (OSHelper.isJdk8Above() && object instanceof String) {
                return ((String) object).intern();
            } else {
                if (cache.containsKey(object)) {
                    return cache.get(object);
                } else {
                    cache.put(object, object);
                    return object;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Rewrites text columns into typed columns, one column at a time, in place in objects and
     * classes; columns that pass no test keep their cells and class.
     */
    private void autoConvert() {
        // Fallback parsers for text Double.valueOf rejects: the US currency format turns "$3.50"
        // into 3.5, and the default-locale percent format, in an English locale, turns "50%" into
        // 0.5.
        NumberFormat[] doubleFormats = {
                NumberFormat.getCurrencyInstance(Locale.US),
                NumberFormat.getPercentInstance(),
        };

        // Tried in this order by isConvertableToDate; the first pattern that parses every
        // non-blank cell of a column is used for the whole column, so text with dashes fails both
        // slash patterns and falls through to yyyy-MM-dd.
        SimpleDateFormat[] dateFormats = new SimpleDateFormat[]{
                new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("MM/dd/yy"),
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"),
        };

        // Accepted leading keywords for WKT text; a trimmed cell must start with one of them,
        // matched case-sensitively, before WKTReader is tried.
        String[] wktTypes = new String[]{"SRID",
                "POINT",
                "LINESTRING",
                "LINEARRING",
                "POLYGON",
                "MULTIPOINT",
                "MULTILINESTRING",
                "MULTIPOLYGON",
                "GEOMETRYCOLLECTION"};

        // Set when any column changed, so listeners get one data-changed event after the whole
        // pass rather than one per column.
        boolean fireEvent = false;
        for (int column = 0; column < getColumnCount(); column++) {
            // Runs first so that a column whose cells already share one runtime class, for example
            // all Double, carries that class, and each check below returns false for a column
            // already of its target class.
            convertToCommon(column);
            // Numeric tests come first, so digit strings become numbers rather than dates or URLs.
            // Each test needs at least one non-blank cell and rejects the column at the first cell
            // that fails. Example: cells "1" and "2" pass both numeric tests and become Integer;
            // "1" and "2.5" fail the integer test and become Double 1.0 and 2.5.
            if (isConvertableToDouble(doubleFormats, column)) {
                if (isConvertableToInteger(column)) {
                    convertToInteger(column);
                } else {
                    convertToDouble(doubleFormats, column);
                }
                fireEvent = true;
            } else {
                // Null means no format fits; the else-if chain below applies only the first type
                // whose test passes.
                DateFormat dateFormat = isConvertableToDate(dateFormats, column);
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
     * Declares the column Color and rewrites every cell: strings ColorHelper.parseHTMLColor
     * accepts become Color objects, existing Color objects stay, and blank or rejected strings and
     * values of other types become null.
     */
    private void convertToColor(int column) {
        classes[column] = Color.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        if (s.startsWith("#") && s.length() == 7 || s.length() == 9) {
                            try {
                                objects[column][row] = ColorHelper.parseHTMLColor(s);
                                parsed = true;
                            } catch (NumberFormatException e) {

                            }
                        }

                        if (!parsed) {
                            objects[column][row] = null; // incompatible entries are null
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof Color)) {
                    objects[column][row] = null;
                }
            }
        }


    }

    /**
     * Returns true only when at least one cell is non-blank and every non-null cell is a Color or
     * a string ColorHelper.parseHTMLColor accepts; a column already declared Color returns false.
     * Exceptions thrown during the scan are printed and count as not convertible.
     */
    private boolean isConvertableToColor(int column) {
        try {
            if (getColumnClass(column) == Color.class) {
                return false;
            } else {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            String s = ((String) v).trim();
                            if (!s.equals("")) {
                                allNull = false;
                                boolean parsed = false;
                                if (s.startsWith("#") && s.length() == 7 || s.length() == 9) {
                                    try {
                                        ColorHelper.parseHTMLColor(s);
                                        parsed = true;
                                    } catch (NumberFormatException e) {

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
                // An all-null or all-blank column returns false, so it keeps its declared class.
                return !allNull;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Declares the column byte[] and replaces each non-blank string with the bytes returned by
     * TableHelper.parseBase64CompressedBinary; a DataFormatException, a blank string or a value
     * that is not already byte[] leaves null.
     */
    private void convertToByteArray(int column) {
        classes[column] = byte[].class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;

                        try {
                            objects[column][row] = TableHelper.parseBase64CompressedBinary(s);
                            parsed = true;
                        } catch (DataFormatException e) {
                            // not a base64-compressed string
                        }

                        if (!parsed) {
                            objects[column][row] = null; // incompatible entries are null
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof byte[])) {
                    objects[column][row] = null;
                }
            }
        }
    }

    private boolean isConvertableToByteArray(int column) {
        try {
            // This test is skipped when the column is already declared byte[]. Otherwise its
            // string cells must all decode with parseBase64CompressedBinary.
            if (getColumnClass(column) != byte[].class) {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            String s = ((String) v).trim();
                            if (!s.equals("")) {
                                allNull = false;

                                boolean parsed = false;
                                try {
                                    TableHelper.parseBase64CompressedBinary(s);
                                    parsed = true;
                                } catch (DataFormatException e) {
                                    // not a base64-compressed string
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
            // Exceptions other than DataFormatException thrown by the parser are printed here and
            // the column is treated as not convertible.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Declares the column Geometry and stores what WKTReader.read returns for each non-blank
     * string; text the reader rejects, blank strings and values that are neither strings nor
     * Geometry become null.
     */
    private void convertToGeometry(int column, String[] types) {
        classes[column] = Geometry.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {

                        boolean parsed = false;

                        boolean found = false;
                        for (String type : types) {
                            if (s.startsWith(type)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            objects[column][row] = null;
                        }

                        try {
                            WKTReader reader = new WKTReader();
                            objects[column][row] = reader.read(s);
                            parsed = true;
                        } catch (Exception e) {
                        }

                        if (!parsed) {
                            objects[column][row] = null; // incompatible entries are null
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof Geometry)) {
                    objects[column][row] = null;
                }
            }
        }
    }

    /**
     * Accepts the column when at least one cell is non-blank, every non-blank string begins with
     * one of the WKT keywords and parses with WKTReader, and every other non-null value is a
     * Geometry.
     */
    private boolean isConvertableToGeometry(int column, String[] types) {
        try {
            // isAssignableFrom also accepts Geometry subclasses such as Point; a null column class
            // makes this call throw, and the RuntimeException handler below turns that into false.
            if (Geometry.class.isAssignableFrom(getColumnClass(column))) {
                return false;
            } else {
                boolean allNull = true;
                for (int row = 0; row < getRowCount(); row++) {
                    Object v = getValueAt(row, column);
                    if (v != null) {
                        if (v instanceof String) {
                            String s = ((String) v).trim();
                            if (!s.equals("")) {
                                allNull = false;
                                boolean parsed = false;

                                boolean found = false;
                                for (String type : types) {
                                    if (s.startsWith(type)) {
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    return false;
                                }

                                try {
                                    WKTReader reader = new WKTReader();
                                    reader.read(s);
                                    parsed = true;
                                } catch (ParseException e) {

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
            // TableModel might be geometry, but we cannot create objects,
            // because of missing JAR file
            return false;
        } catch (RuntimeException e) {
            // TableModel might be geometry, but we cannot create objects,
            // because of some other RunTimeException
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Declares the column URL and turns each non-blank string into a java.net.URL; strings the URL
     * constructor rejects, such as text without a protocol, become null, as do blank strings and
     * values that are not URLs.
     */
    private void convertToURL(int column) {
        classes[column] = URL.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;

                        try {
                            objects[column][row] = new URL(s);
                            parsed = true;
                        } catch (MalformedURLException e) {

                        }


                        if (!parsed) {
                            objects[column][row] = null; // incompatible entries are null
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof URL)) {
                    objects[column][row] = null;
                }
            }
        }
    }

    /**
     * Only MalformedURLException is caught, so a single non-blank string without a known protocol
     * rejects the whole column.
     */
    private boolean isConvertableToURL(int column) {
        if (getColumnClass(column) == URL.class) {
            return false;
        } else {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            boolean parsed = false;

                            try {
                                new URL(s);
                                parsed = true;
                            } catch (MalformedURLException e) {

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
    }

    /**
     * Parses every cell with the one format chosen by isConvertableToDate, so a column never mixes
     * patterns; blank strings, rejected text and values that are not Dates become null.
     */
    private void convertToDate(DateFormat dateFormat, int column) {
        classes[column] = Date.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;

                        try {
                            objects[column][row] = dateFormat.parse(s);
                            parsed = true;
                        } catch (java.text.ParseException e) {

                        }


                        if (!parsed) {
                            objects[column][row] = null; // incompatible entries are null
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof Date)) {
                    objects[column][row] = null;
                }
            }
        }
    }

    /**
     * Picks the format: null when the column is already Date or when no format parses every
     * non-blank cell, otherwise the first matching entry of dateFormats.
     */
    private DateFormat isConvertableToDate(DateFormat[] dateFormats, int column) {
        if (getColumnClass(column) == Date.class) {
            return null;
        } else {
            for (DateFormat format : dateFormats) {
                if (isConvertableToDate(column, format)) {
                    return format;
                }

            }
            return null;
        }
    }

    /**
     * Tests one format against all cells. DateFormat.parse(String) need not consume the whole
     * text, so a cell matches when its leading part parses; a value that is neither a string nor a
     * Date rejects the column.
     */
    private boolean isConvertableToDate(int column, DateFormat format) {
        boolean allNull = true;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        allNull = false;
                        boolean parsed = false;

                        try {
                            format.parse(s);
                            parsed = true;
                        } catch (java.text.ParseException e) {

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
     * Called only after isConvertableToInteger accepted the column; converts strings with
     * Integer.valueOf, and blank strings, rejected text and non-Integer values become null.
     */
    private void convertToInteger(int column) {
        classes[column] = Integer.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        try {
                            objects[column][row] = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            objects[column][row] = null;
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof Integer)) {
                    objects[column][row] = null; // incompatible entries are null
                }
            }
        }
    }

    /**
     * Integer.parseInt rejects decimals such as "2.5" and values beyond the int range such as
     * "3000000000", so such a column is left to convertToDouble instead.
     */
    private boolean isConvertableToInteger(int column) {
        if (getColumnClass(column) == Integer.class) {
            return false;
        } else {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            try {
                                Integer.parseInt(s);
                            } catch (NumberFormatException e) {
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
    }

    /**
     * Each non-blank string is tried with Double.valueOf and, if that throws, with every fallback
     * NumberFormat, storing the doubleValue of the parse result; blank strings, text no parser
     * accepts and values other than Double become null.
     */
    private void convertToDouble(NumberFormat[] doubleFormats, int column) {
        classes[column] = Double.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        try {
                            objects[column][row] = Double.valueOf(s);
                        } catch (NumberFormatException e) {
                            boolean parsed = false;

                            // The loop does not stop at the first match. If more than one format
                            // parses the text, the last one wins.
                            for (NumberFormat format : doubleFormats) {
                                try {
                                    objects[column][row] = format.parse(s).doubleValue();
                                    parsed = true;
                                } catch (java.text.ParseException e1) {

                                }
                            }

                            if (!parsed) {
                                objects[column][row] = null; // incompatible entries are null
                            }
                        }
                    } else {
                        objects[column][row] = null;
                    }
                } else if (!(v instanceof Double)) {
                    objects[column][row] = null;
                }
            }
        }
    }

    /**
     * Returns true when at least one cell is non-blank and each non-blank string is accepted by
     * Double.valueOf or a fallback format. Integer-looking strings pass too, which is why
     * autoConvert asks isConvertableToInteger next. NumberFormat.parse(String) may stop before the
     * end of the text, so only a leading part has to match a fallback.
     */
    private boolean isConvertableToDouble(NumberFormat[] doubleFormats, int column) {
        if (getColumnClass(column) == Double.class) {
            return false;
        } else {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            try {
                                Double.valueOf(s);
                            } catch (NumberFormatException e) {
                                boolean parsed = false;

                                for (NumberFormat format : doubleFormats) {
                                    try {
                                        format.parse(s);
                                        parsed = true;
                                    } catch (java.text.ParseException e1) {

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
    }

    /**
     * Narrows the column class to the exact runtime class of all non-null cells. Example: cells
     * "a", null, "b" give String.class; cells "a" and 1 give no common class and the declared
     * class stays. Classes are compared with ==, so two subclasses of one type count as different,
     * and an all-null column keeps its class.
     */
    private void convertToCommon(int column) {
        boolean allNull = true;
        Class common = null;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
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

    @Override
    public int getRowCount() {
        return rowCount;
    }

    /**
     * The count comes from names, so it is correct even when there are zero rows.
     */
    @Override
    public int getColumnCount() {
        return names.length;
    }

    /**
     * Swaps the index order because cells are stored column-major.
     */
    @Override
    public Object getValueAt(int row, int column) {
        return objects[column][row];
    }

    /**
     * Unlike the single-argument constructor, this one always drops unnamed blank columns.
     */
    public SimpleTableModel(TableModel tableModel, boolean autoConvert) {
        this(tableModel, autoConvert, true);
    }

    /**
     * Builds every column through the converter, which gets the source model and returns the name,
     * class and value for each column and cell; no stripping, recycling or auto-conversion
     * happens, so the converter must return values matching the class it reports, because
     * writeExternal casts by that class.
     */
    public SimpleTableModel(TableModel tableModel, ColumnsConverter converter) {
        rowCount = tableModel.getRowCount();
        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        objects = new Object[tableModel.getColumnCount()][tableModel.getRowCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = converter.getColumnName(tableModel, column);
            classes[column] = converter.getColumnClass(tableModel, column);
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                objects[column][row] = converter.getValueAt(tableModel, row, column);
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        return names[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return classes[column];
    }

    /**
     * Stores the value without checking it against the column class and tells listeners that this
     * one row changed.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        objects[columnIndex][rowIndex] = aValue;
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Written as the first int of the stream; readExternal accepts any positive value and then
     * expects the layout written below.
     */
    private static final int VERSION = 10000;

    /**
     * Stream layout: version, row count, column count, all names, all column classes, one presence
     * flag per cell, then, column by column, the values of present cells only. Example: one
     * Integer column with cells 5 and null writes 10000, 2, 1, the name, Integer.class, true,
     * false and finally the int 5.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(VERSION);
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeUTF(names[column]);
        }
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(classes[column]);
        }

        // Flags go out row by row, with columns inside each row; readExternal reads them in this
        // same order.
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Numeric and Boolean wrapper columns are written as primitives, so each present cell must
        // be exactly the column's wrapper type.
        for (int column = 0; column < getColumnCount(); column++) {
            Class cl = getColumnClass(column);

            if (cl == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeDouble((Double) objects[column][row]);
                    }
                }
            } else if (cl == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((Float) objects[column][row]);
                    }
                }
            } else if (cl == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((Long) objects[column][row]);
                    }
                }
            } else if (cl == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((Integer) objects[column][row]);
                    }
                }
            } else if (cl == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort((Short) objects[column][row]);
                    }
                }
            } else if (cl == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte((Byte) objects[column][row]);
                    }
                }
            } else if (cl == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((Boolean) objects[column][row]);
                    }
                }
            } else if (cl == BufferedImage.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // Important to call ImageIO to reset
                        boolean useCache = ImageIO.getUseCache();
                        // With the cache off, ImageIO buffers the stream in memory instead of a
                        // temporary file; the previous setting is restored after each image.
                        ImageIO.setUseCache(false);

                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        // Images are encoded as PNG bytes and written as one byte array object per
                        // cell.
                        ImageIO.write((BufferedImage) objects[column][row], "png", bao);

                        byte[] ba = bao.toByteArray();
                        out.writeObject(ba);

                        ImageIO.setUseCache(useCache);
                    }
                }
            } else if (Geometry.class.isAssignableFrom(cl)) {
                // Geometries are written as WKB byte arrays, with one writer reused for the whole
                // column.
                WKBWriter writer = new WKBWriter();
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        byte[] write = writer.write((Geometry) objects[column][row]);
                        out.writeObject(write);
                    }
                }
            } else {
                // Any other class, such as String, Date or URL, goes through standard object
                // serialization, mirrored by readObject in readExternal.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeObject(objects[column][row]);
                    }
                }
            }
        }
    }

    /**
     * Reads into local arrays and assigns the fields only at the end, so an exception midway
     * leaves the current contents untouched. A version of zero or less reads nothing more and
     * leaves the model unchanged.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        if (version > 0) {
            int rowCount = in.readInt();
            int columnCount = in.readInt();
            String[] names = new String[columnCount];
            Class[] classes = new Class[columnCount];
            Object[][] objects = new Object[columnCount][rowCount];

            for (int column = 0; column < columnCount; column++) {
                names[column] = in.readUTF();
            }
            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class) in.readObject();
            }

            // Indexed [column][row] like objects, although the stream holds the flags in
            // row-then-column order.
            boolean[][] isAvailable = new boolean[columnCount][rowCount];

            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    isAvailable[column][row] = in.readBoolean();
                }
            }

            for (int column = 0; column < columnCount; column++) {
                Class cl = classes[column];
                Object[] c = objects[column];
                boolean[] cIsAvailable = isAvailable[column];

                if (cl == Double.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readDouble();
                        }
                    }
                } else if (cl == Float.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readFloat();
                        }
                    }
                } else if (cl == Long.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readLong();
                        }
                    }
                } else if (cl == Integer.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readInt();
                        }
                    }
                } else if (cl == Short.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readShort();
                        }
                    }
                } else if (cl == Byte.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            // readByte returns a primitive, boxed here to Byte so the cell matches
                            // the Byte column class.
                            Object o = in.readByte();
                            c[row] = o;
                        }
                    }
                } else if (cl == Boolean.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readBoolean();
                        }
                    }
                } else if (cl == BufferedImage.class) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            // Important to call ImageIO to reset
                            boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);

                            byte[] array = (byte[]) in.readObject();
                            ByteArrayInputStream bai = new ByteArrayInputStream(array);

                            // ImageIO.read returns null when no registered reader recognizes the
                            // bytes, which leaves the cell empty despite its presence flag.
                            Object o = ImageIO.read(bai);

                            ImageIO.setUseCache(useCache);

                            c[row] = o;
                        }
                    }

                } else if (Geometry.class.isAssignableFrom(cl)) {
                    WKBReader reader = new WKBReader();
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            // The byte array is read from the stream before decoding, so later
                            // cells stay aligned even if decoding fails; a parse error is printed
                            // and leaves the cell null.
                            byte[] array = (byte[]) in.readObject();

                            try {
                                c[row] = reader.read(array);
                            } catch (com.vividsolutions.jts.io.ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    for (int row = 0; row < rowCount; row++) {
                        if (cIsAvailable[row]) {
                            c[row] = in.readObject();
                        }
                    }
                }
            }
            // All four fields are replaced together only after every cell has been read.
            this.rowCount = rowCount;
            this.names = names;
            this.classes = classes;
            this.objects = objects;
        }
    }

    /**
     * Presence means a non-null cell; nulls are never written as values, only as false flags.
     */
    private boolean isAvailable(int row, int column) {
        return objects[column][row] != null;
    }

    /**
     * Hooks used by the converter constructor: the name and class methods are called once per
     * column and getValueAt once per cell, each with the source model as the first argument.
     */
    public static interface ColumnsConverter {

        Class getColumnClass(TableModel tableModel, int column);

        String getColumnName(TableModel tableModel, int column);

        Object getValueAt(TableModel tableModel, int row, int column);
    }
}
