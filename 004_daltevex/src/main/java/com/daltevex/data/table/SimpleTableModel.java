/*
 * Holds a whole table in memory as column names, column classes and a row-major Object[][] of
 * cells. Constructors fill these from another TableModel (copied directly or through a
 * ColumnsConverter), a JDBC ResultSet or a DataReader. Most loading paths pass values through
 * recycle, so equal values share one instance. For DataReader input without a class header,
 * autoConvert retypes a column as Integer or Double when all its non-blank values parse.
 * Externalizable writes a version, the counts, names, classes, a per-cell presence grid, then the
 * non-null values column by column. readExternal must read them in exactly that order.
 */
package com.daltevex.data.table;

import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.JDBCTypes;
import com.daltevex.data.reader.DataReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.table.TableModel;

/**
 * Simple implementation of a {@link javax.swing.table.TableModel} stored in an array of objects.
 */
public class SimpleTableModel extends AbstractTableModel implements Externalizable {
    static final long serialVersionUID = -3175316423606085277L;

    /**
     * Indexed objects[row][column]; the row count is objects.length, while the column count comes
     * from names.length.
     */
    private Object[][] objects;
    private String[] names;
    private Class[] classes;

    /**
     * Externalizable needs a public no-arg constructor; all three arrays stay null until
     * readExternal fills them.
     */
    public SimpleTableModel() {
        // empty
    }

    /**
     * The arrays are stored as given, not copied, so later setValueAt or convert calls also change
     * the caller's arrays.
     */
    public SimpleTableModel(String[] names, Class[] classes, Object[][] objects) {
        this.names = names;
        this.classes = classes;
        this.objects = objects;
    }

    public SimpleTableModel(TableModel tableModel) {
        // The recycler is local to this constructor, so instances are shared only among this
        // model's cells.
        Map<Object,Object> recycler = new HashMap<Object, Object>();

        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        objects = new Object[tableModel.getRowCount()][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = tableModel.getColumnName(column);
            classes[column] = tableModel.getColumnClass(column);
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                // Copies column by column, asking the source for every cell once; equal values
                // from different cells end up as one instance.
                objects[row][column] = recycle(recycler, tableModel.getValueAt(row, column));
            }
        }
    }

    /**
     * driver may be null; in that case column classes come from JDBCTypes and values from the
     * plain typed getters below.
     */
    public SimpleTableModel(DatabaseDriver driver, ResultSet rs) throws SQLException {
        Map<Object,Object> recycler = new HashMap<Object, Object>();

        ResultSetMetaData meta = rs.getMetaData();
        int columnCount = meta.getColumnCount();
        classes = new Class[columnCount];
        names = new String[columnCount];

        // JDBC metadata is 1-based while the arrays are 0-based, hence the c - 1 offsets.
        for (int c = 1; c <= columnCount; c++) {
            String name = meta.getColumnName(c);
            names[c - 1] = name;
            if (driver != null) {
                classes[c - 1] = driver.getColumnType(meta, c);
            } else {
                int type = meta.getColumnType(c);
                classes[c - 1] = JDBCTypes.getType(type);
            }
        }

        // Rows go into a list first, because the ResultSet row count is only known after iterating
        // it.
        List<Object[]> rows = new ArrayList<Object[]>();
        Object[] row;
        Class columnType;
        while (rs.next()) {
            row = new Object[columnCount];

            for (int column = 1; column <= columnCount; column++) {
                Object object;
                columnType = classes[column - 1];

                if (driver != null) {
                    // Values from the driver are stored as returned, without passing through
                    // recycle.
                    row[column - 1] = driver.getColumnValue(rs, columnType, column);
                } else { // No Driver
                    // The getter is chosen by exact class equality, so a subclass of a listed type
                    // falls through to getObject.
                    if (columnType.equals(String.class)) {
                        object = rs.getString(column);
                    } else if (columnType.equals(Byte.class)) {
                        object = rs.getByte(column);
                    } else if (columnType.equals(Short.class)) {
                        object = rs.getShort(column);
                    } else if (columnType.equals(Integer.class)) {
                        // The primitive getters return 0 or false for SQL NULL, so a NULL integer
                        // cell becomes Integer 0, not null; only getString, getBigDecimal,
                        // getDate, getTimestamp and getObject can yield null.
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
                    } else { // unknown data type
                        // Unmapped types are read generically and reported on stderr with the
                        // declared class and the runtime class of the value.
                        object = rs.getObject(column);
                        System.err.println("Unknown class " + columnType + " for value " + (object != null ? object.getClass() : null));
                    }
                    row[column - 1] = recycle(recycler, object);
                }
            }
            rows.add(row);
        }
        objects = new Object[rows.size()][];
        for (int i = 0; i < rows.size(); i++) {
            objects[i] = rows.get(i);
        }
    }

    /**
     * The converter alone decides each name, class and value; nothing is recycled here.
     */
    public SimpleTableModel(TableModel tableModel, ColumnsConverter converter) {
        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        objects = new Object[tableModel.getRowCount()][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = converter.getColumnName(tableModel, column);
            classes[column] = converter.getColumnClass(tableModel, column);
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                objects[row][column] = converter.getValueAt(tableModel, row, column);
            }
        }
    }

    public SimpleTableModel(DataReader reader) {
        Map<Object,Object> recycler = new HashMap<Object, Object>();

        names = new String[reader.getColumnCount()];
        classes = new Class[reader.getColumnCount()];
        for (int i = 0; i < reader.getColumnCount(); i++) {
            // A null column name stays null rather than becoming a string.
            Object columnName = reader.getColumnName(i);
            if (columnName != null) {
                names[i] = columnName.toString();
            } else {
                names[i] = null;
            }
            classes[i] = reader.getClass(i);
        }

        // Beyond recycle, a cell equal to the cell above it is replaced by that earlier instance.
        Object[] previousRow = null;
        // A row count of -1 means the count is unknown: rows are streamed until hasMoreRow is
        // false, and nextRow is called before each row's columns are read.
        if (reader.getRowCount() == -1) {
            List<Object[]> rows = new ArrayList<Object[]>();
            while (reader.hasMoreRow()) {
                reader.nextRow();
                // A row that reports no column at all is skipped.
                if (reader.hasMoreColumn()) {
                    Object[] row = new Object[reader.getColumnCount()];
                    boolean dataFound = false;
                    for (int i = 0; i < reader.getColumnCount(); i++) {
                        // When a row runs out of columns early, the remaining cells stay null.
                        if (reader.hasMoreColumn()) {
                            Object feature = recycle(recycler, reader.nextColumn());
                            if (feature != null){
                                row[i] = feature;
                                if (previousRow != null) {
                                    if (previousRow[i] != null && previousRow[i].equals(row[i])) {
                                        row[i] = previousRow[i];
                                    }
                                }
                                dataFound = true;
                            }
                        } else {
                            row[i] = null; // TODO find alternative to return null
                        }
                    }
                    // Rows whose cells are all null are dropped. previousRow only advances on kept
                    // rows, so the comparison is against the last kept row.
                    if (dataFound) {
                        rows.add(row);
                        previousRow = row;
                    }
                }
            }
            objects = new Object[rows.size()][];
            for (int i = 0; i < rows.size(); i++) {
                objects[i] = rows.get(i);
            }
        } else {
            // With a known count, exactly that many rows are read and nextRow is called after each
            // one. Values are not recycled and empty rows are kept.
            objects = new Object[reader.getRowCount()][reader.getColumnCount()];
            for (int row = 0; row < reader.getRowCount(); row++) {
                for (int column = 0; column < reader.getColumnCount(); column++) {
                    Object o = reader.nextColumn();
                    if (row > 0) {
                        if (objects[row - 1][column] != null && objects[row - 1][column].equals(o)) {
                            o = objects[row - 1][column];
                        }
                    }
                    objects[row][column] = o;
                }
                reader.nextRow();
            }
        }

        // Retyping only happens when the reader supplied no class header; declared classes are
        // left alone.
        if (!reader.isHasClassHeader()) {
            autoConvert();
        }
    }

    public Object getValueAt(int row, int column) {
        return objects[row][column];
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        objects[rowIndex][columnIndex] = aValue;
        // No check against the column class is made; listeners get a single-row update event.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public String getColumnName(int column) {
        return names[column];
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    public int getRowCount() {
        return objects.length;
    }

    public int getColumnCount() {
        // The column count comes from names, so a model with zero rows still reports its columns.
        return names.length;
    }


    /**
     * The Double test runs first and the Integer test refines it. With cells "12", "" and "7",
     * both pass and the column becomes Integer. With "1.5" and "2", the Integer test fails, so the
     * column becomes Double. With " 3", Double.valueOf accepts the surrounding whitespace but
     * Integer.valueOf rejects it, so the column becomes Double. A column holding only nulls or
     * blanks passes both tests and becomes Integer.
     */
    private void autoConvert() {
        boolean fireEvent = false;
        for (int column = 0; column < getColumnCount(); column++) {
            if (isConvertableToDouble(column)) {
                if (isConvertableToInteger(column)) {
                    convertToInteger(column);
                } else {
                    convertToDouble(column);
                }
                fireEvent = true;
            }
        }
        // One data-changed event is fired after all columns, and only if at least one column was
        // retyped.
        if (fireEvent) {
            fireTableDataChanged();
        }
    }

    /**
     * Tests the column class of this model. If the column class is not already Double, checks if contents of column
     * are Doubles or Strings convertable to Double
     * @param column the column the method should check
     * @return if content of column is convertable to Double
     */
    private boolean isConvertableToDouble(int column) {
        boolean convert = true;
        // A column already typed Double returns false without inspecting its values. Otherwise the
        // scan stops at the first value that fails, including any non-String value that is not a
        // Double (such as an Integer).
        if (getColumnClass(column) != Double.class) {
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = (String)v;
                        if (!s.trim().equals("")) {
                            try {
                                Double.valueOf(s);
                            } catch (NumberFormatException e) {
                                convert = false;
                                break;
                            }
                        }
                    } else if (!(v instanceof Double)) {
                        convert = false;
                        break;
                    }
                }
            }
        } else {
            convert = false;
        }
        return convert;
    }

    /**
     * Tests the column class of this model. If the column class is not already Integer, checks if contents of column
     * are Integers or Strings convertable to Integer
     * @param column the column the method should check
     * @return if content of column is convertable to Integer
     */
    private boolean isConvertableToInteger(int column) {
        boolean convert = true;
        // A column already typed Integer returns false. Any non-String value that is not an
        // Integer rejects the column.
        if (getColumnClass(column) != Integer.class) {
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = (String)v;
                        if (!s.trim().equals("")) {
                            try {
                                Integer.valueOf(s);
                            } catch (NumberFormatException e) {
                                convert = false;
                                break;
                            }
                        }
                    } else if (!(v instanceof Integer)) {
                        convert = false;
                        break;
                    }
                }
            }
        } else {
            convert = false;
        }
        return convert;
    }

    /**
     * Converts the contents of a column to {@link Double}. Values that are not convertable are removed;
     * blank strings are left as they are.
     * @param column number of the column to convert
     */
    private void convertToDouble(int column) {
        double f;
        // The class is set before the values are rewritten; parsed strings are replaced by boxed
        // Doubles.
        classes[column] = Double.class;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = (String)v;
                    if (!s.trim().equals("")) {
                        try {
                            f = Double.valueOf(s);
                            objects[row][column] = f;
                        } catch (NumberFormatException e) {
                            objects[row][column] = null;
                        }
                    }
                } else if (v instanceof Double) {
                    // nothing
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * Converts the contents of a column to {@link Integer}. Values that are not convertable are removed;
     * blank strings are left as they are.
     * @param column number of the column to convert
     */
    private void convertToInteger(int column) {
        int f;
        // Parsed strings are replaced by boxed Integers via auto-boxing of f.
        classes[column] = Integer.class;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = (String)v;
                    if (!s.trim().equals("")) {
                        try {
                            f = Integer.valueOf(s);
                            objects[row][column] = f;
                        } catch (NumberFormatException e) {
                            objects[row][column] = null;
                        }
                    }
                } else if (v instanceof Integer) {
                    // nothing
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * A cell counts as available when it is non-null; this test drives the presence grid in
     * writeExternal.
     */
    private boolean isAvailable(int row, int column) {
        if (objects[row][column] != null) {
            return true;
        }
        return false;
    }

    /**
     * Used by convert, which calls it once per row of a column, including for null cells.
     */
    public interface ValuesConverter {
        Object convert(Object value);
    }

    /**
     * Lets the converting constructor derive each column's name and class, and each cell value,
     * from a source model.
     */
    public interface ColumnsConverter {
        Class getColumnClass(TableModel tableModel, int column);
        String getColumnName(TableModel tableModel, int column);
        Object getValueAt(TableModel tableModel, int row, int column);
    }

    /**
     * Every cell of the column is replaced and then the class is set. No table event is fired, so
     * views are not notified.
     */
    public void convert(int column, Class cl, ValuesConverter converter) {
        for (int row = 0; row < objects.length; row++) {
            objects[row][column] = converter.convert(objects[row][column]);
        }
        classes[column] = cl;
    }

    public void writeExternal(ObjectOutput out) throws IOException {

        // readExternal only checks that this number is positive. Any positive version is read with
        // the same layout, and a version of zero or less leaves the fields unset.
        out.writeInt(10000); // version

        // The counts come first because readExternal sizes its arrays from them before reading
        // anything else.
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        for (int column = 0; column < getColumnCount(); column++) {
            // writeUTF requires a non-null name of at most 65535 encoded bytes.
            out.writeUTF(names[column]);
        }

        for (int column = 0; column < getColumnCount(); column++) {
            // Class objects go through writeObject, so reading needs the same classes loadable on
            // the other side.
            out.writeObject(classes[column]);
        }

        // One boolean per cell in row-major order. A null cell costs just this flag, and no value
        // is written for it.
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Values are grouped by column and chosen by exact class identity. For a Double column,
        // each non-null cell is cast to Double and written with writeDouble, so every cell must
        // hold exactly the declared wrapper type. Classes not listed fall through to writeObject.
        for (int column = 0; column < getColumnCount(); column++) {
            Class cl = getColumnClass(column);
            if (cl == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeDouble((Double) objects[row][column]);
                    }
                }
            } else if (cl == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((Float) objects[row][column]);
                    }
                }
            } else if (cl == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((Long) objects[row][column]);
                    }
                }
            } else if (cl == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((Integer) objects[row][column]);
                    }
                }
            } else if (cl == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort((Short) objects[row][column]);
                    }
                }
            } else if (cl == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte((Byte) objects[row][column]);
                    }
                }
            } else if (cl == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((Boolean) objects[row][column]);
                    }
                }
            } else if (cl == BufferedImage.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // The ImageIO disk cache is switched off while encoding into memory and
                        // restored afterwards. Each image is stored as PNG bytes written as one
                        // byte[] object.
                        boolean useCache = ImageIO.getUseCache();
                        ImageIO.setUseCache(false);

                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        ImageIO.write((BufferedImage) objects[row][column], "png", bao);
                        byte[] ba = bao.toByteArray();
                        out.writeObject(ba);
                        ImageIO.setUseCache(useCache);
                    }
                }
            } else {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // For any other class, such as String or Date, the cell is written with
                        // writeObject, so the value must be Serializable.
                        out.writeObject(objects[row][column]);
                    }
                }
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // One recycler covers the whole read, so equal values even in different columns share one
        // instance.
        Map<Object,Object> recycler = new HashMap<Object, Object>();
        int version = in.readInt();
        // The layout below holds for any positive version.
        if (version > 0) {
            int rowCount = in.readInt();
            int columnCount = in.readInt();
            names = new String[columnCount];
            classes = new Class[columnCount];
            objects = new Object[rowCount][columnCount];

            for (int column = 0; column < columnCount; column++) {
                names[column] = in.readUTF();
            }

            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class)in.readObject();
            }

            boolean[][] isAvailable = new boolean[rowCount][columnCount];
            // The presence grid is read in the same row-major order that writeExternal used.
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }

            Object obj;
            // Values are read column by column with the same class dispatch as writeExternal.
            // Cells marked absent are set to null and consume no input.
            for (int column = 0; column < getColumnCount(); column++) {
                Class cl = getColumnClass(column);
                if (cl == Double.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readDouble());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Float.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readFloat());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Long.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readLong());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Integer.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readInt());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Short.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readShort());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Byte.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readByte());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Boolean.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readBoolean());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == BufferedImage.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);
                            // The byte array written for each image is decoded back with
                            // ImageIO.read while the cache is off.
                            byte[] array = (byte[]) in.readObject();
                            ByteArrayInputStream bai = new ByteArrayInputStream(array);
                            obj = recycle(recycler, ImageIO.read(bai));
                            ImageIO.setUseCache(useCache);
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            obj = recycle(recycler, in.readObject());
                            objects[row][column] = obj;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if an equal object has already been seen and returns that instance.
     *
     * @param recycler The objects which have already been seen.
     * @param object   The object
     * @return If the <code>recycler</code> contains <code>object</code> it returns the instance seen before.
     *         Otherwise it returns <code>object</code>.
     */
    private static Object recycle(Map<Object,Object> recycler, Object object) {
        // Lookup uses equals and hashCode, so two Integer 5 cells return the first instance, while
        // Integer 1 and Long 1 stay separate because they are not equal. Null is never stored and
        // is returned as null.
        if (object != null) {
            if (recycler.containsKey(object)) {
                object = recycler.get(object);
            } else {
                recycler.put(object, object);
            }
            return object;
        } else {
            return null;
        }
    }
}
