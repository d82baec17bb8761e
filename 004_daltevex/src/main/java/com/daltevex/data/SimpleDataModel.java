/*
 * Holds a table of values as a row-major Object array, together with one name and one class per
 * column. The table is filled by copying another DataModel, by parsing tab-separated text, or by
 * draining a DataReader, and each of these fills all three arrays. The getters only index into
 * those arrays, a null cell counts as unavailable, and row and column counts come from the array
 * lengths. Externalization writes a header, then one availability flag per cell, then values
 * column by column, using primitive writes for boxed numbers and booleans and PNG bytes for
 * images, and readExternal has to read back in that exact order. Both the DataReader path and
 * readExternal make an equal value in the row below reuse the object above it, so runs of repeated
 * values share one instance.
 */
package com.daltevex.data;

import com.daltevex.data.reader.DataReader;
import com.daltevex.util.logging.Logging;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Simple data model implementation.
 */
public final class SimpleDataModel extends AbstractDataModel implements Externalizable {
    static final long serialVersionUID = -3175316423606085277L;

    /**
     * Data.
     */
    private Object[][] objects;

    /**
     * Names of columns.
     */
    private Object[] columnNames;

    /**
     * Classes of columns.
     */
    private Class[] classes;

    // Needed for reading
    public SimpleDataModel() {
    }

    /**
     * Copy constructor
     *
     * @param dataModel
     */
    public SimpleDataModel(DataModel dataModel) {
        // Cells the source reports as unavailable become null even if its getValueAt would return
        // something; available values are stored as the same references, not copies.
        this.columnNames = new Object[dataModel.getColumnCount()];
        this.classes = new Class[dataModel.getColumnCount()];
        this.objects = new Object[dataModel.getRowCount()][dataModel.getColumnCount()];

        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            columnNames[column] = dataModel.getColumnName(column);
            classes[column] = dataModel.getColumnClass(column);

            for (int row = 0; row < dataModel.getRowCount(); row++) {
                if (dataModel.isAvailable(row, column)) {
                    objects[row][column] = dataModel.getValueAt(row, column);
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }


    /**
     * Creates a new data model from a given reader. The separator is assumed to be a tab ("\t").
     * The first line holds the column names, the second the column classes, which need a String constructor.
     *
     * @param reader
     */
    public SimpleDataModel(Reader reader) {
        // Parsing state lives outside the try block so the catch can report the last token and the
        // line reached.
        int dimCount = 0;
        String token = "";
        LineNumberReader lnr = new LineNumberReader(reader);
        Vector array = new Vector();
        Exception failure = null;

        try {
            // Line one holds the column names and line two the class names. On empty input
            // readLine returns null, StringTokenizer then throws NullPointerException, and the
            // read ends in the IllegalArgumentException below.
            StringTokenizer names = new StringTokenizer(lnr.readLine(), "\t");

            StringTokenizer types = new StringTokenizer(lnr.readLine(), "\t");

            // The column count comes from the type line; if the name line has fewer tokens,
            // nextToken throws and the whole read fails.
            dimCount = types.countTokens();
            columnNames = new Object[dimCount];
            classes = new Class[dimCount];
            Constructor[] constructors = new Constructor[dimCount];
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;

            for (int i = 0; i < dimCount; i++) {
                columnNames[i] = names.nextToken();
                String c = types.nextToken();

                try {
                    // A bare name such as Double is not found as given and is retried with the
                    // java.lang. prefix; a name still unresolved throws and fails the read.
                    classes[i] = Class.forName(c);
                } catch (ClassNotFoundException e) {
                    classes[i] = Class.forName("java.lang." + c);
                }

                if (classes[i] == null) {
                    throw new ClassNotFoundException(c);
                }

                // Every column class needs a public constructor taking one String, and each cell
                // token is passed to it, e.g. new Integer("42") for an Integer column.
                constructors[i] = classes[i].getConstructor(paramTypes);
                if (constructors[i] == null) {
                    throw new ClassNotFoundException(paramTypes.toString());
                }
            }

            while (true) {
                String s = lnr.readLine();

                if (s == null) {
                    break;
                }

                // Rows are gathered as Vectors because their number is only known at end of input.
                Vector vector = new Vector(dimCount);
                StringTokenizer st = new StringTokenizer(s, "\t");

                for (int i = 0; i < dimCount; i++) {
                    // Fields missing at the end of a line become null, and fields beyond the
                    // column count are ignored.
                    if (st.hasMoreTokens()) {
                        token = st.nextToken().trim();
                    } else {
                        token = null;
                    }

                    // All of these markers mean missing, so "NaN" in a Double column becomes null
                    // rather than Double.NaN.
                    if (token == null || token.equals("") || token.equals("n.a.") || token.equals("N/A")
                            || token.equals("x") || token.equals("NaN")
                            || token.equals("---") || token.equals("Infinity")
                            || token.equals("-Infinity")) {
                        vector.addElement(null);
                    } else {
                        Object[] initargs = new Object[1];
                        initargs[0] = token;

                        // A token the constructor rejects, such as "abc" in an Integer column, is
                        // logged with its line number and stored as null, so one bad cell does not
                        // stop the read.
                        try {
                            Object feature = constructors[i].newInstance(initargs);

                            if (feature != null) {
                                vector.addElement(feature);
                            } else {
                                System.err.println("Instantiation failed for " + token + " as " +
                                        constructors[i] + " at line " + lnr.getLineNumber());
                                throw new NoSuchFieldException("Instantiation failed for " + token +
                                        ",constructor=" + constructors[i]);
                            }
                        } catch (Exception e) {
                            Logging.getInstance().process(e);
                            System.err.println("Instantiation failed for " + token + " as " +
                                    constructors[i] + " at line " + lnr.getLineNumber());
                            vector.addElement(null);
                        }
                    }
                }

                array.addElement(vector);
            }

            // Every collected Vector holds exactly dimCount elements, so each cell maps straight
            // into the fixed array.
            objects = new Object[array.size()][dimCount];

            for (int j = 0; j < dimCount; j++) {
                for (int i = 0; i < array.size(); i++) {
                    Object value = ((Vector) array.elementAt(i)).elementAt(j);
                    objects[i][j] = value;
                }
            }
        } catch (Exception e) {
            // Any other failure is only recorded here, so that the reader is still closed before
            // the exception is rethrown.
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + lnr.getLineNumber() + ". Token is " + token);
            failure = e;
        }

        try {
            // The reader passed in is closed on both success and failure, so callers cannot read
            // from it afterwards.
            reader.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }

        if (failure != null) {
            // Wraps the cause together with the line that LineNumberReader had reached.
            throw new IllegalArgumentException("Error in reading line number " + lnr.getLineNumber(), failure);
        }

    }

    /**
     * Names and classes come from the reader first; then cells are read either until the reader
     * runs out, when the row count is -1, or for the known number of rows. Any exception is logged
     * and rethrown as IllegalArgumentException with the reader's line number.
     */
    public SimpleDataModel(DataReader reader) {
        try {
            columnNames = new Object[reader.getColumnCount()];
            classes = new Class[reader.getColumnCount()];
            for (int i = 0; i < reader.getColumnCount(); i++) {
                columnNames[i] = reader.getColumnName(i);
                classes[i] = reader.getClass(i);
            }

            Object[] previousVector = null;

            // A row count of -1 means the count is unknown, so rows are collected in a list and
            // copied into the array at the end.
            if (reader.getRowCount() == -1) {
                List array = new ArrayList();

                while (reader.hasMoreRow()) {
                    // This branch advances to the next row before reading its columns, whereas the
                    // known-count branch below reads columns first and advances afterwards.
                    reader.nextRow();

                    // A row that offers no column at all is skipped entirely.
                    if (reader.hasMoreColumn()) {
                        Object[] vector = new Object[reader.getColumnCount()];

                        boolean dataFound = false;
                        for (int i = 0; i < reader.getColumnCount(); i++) {
                            // When the reader runs out of columns early, the remaining cells stay
                            // null.
                            if (reader.hasMoreColumn()) {
                                Object feature = reader.nextColumn();
                                if (feature != null) {
                                    
                                    vector[i] = feature;
                                    // If the previous kept row holds an equal value in this
                                    // column, its instance replaces the new one, so repeated
                                    // values share one object.
                                    if (previousVector != null && previousVector[i] != null && previousVector[i].equals(vector[i])) {
                                        vector[i] = previousVector[i];
                                    }
                                    
                                    dataFound = true;
                                }
                            } else {
                                vector[i] = null;
                            }
                        }

                        // Rows whose read values were all null are dropped and do not become the
                        // previous row used for sharing.
                        if (dataFound) {
                            array.add(vector);
                            previousVector = vector;
                        }
                    }
                }

                this.objects = new Object[array.size()][];
                for (int row = 0; row < array.size(); row++) {
                    objects[row] = (Object[]) array.get(row);
                }

            } else {
                // With a known count the array is filled directly, and sharing compares against
                // the row just above in the array.
                this.objects = new Object[reader.getRowCount()][reader.getColumnCount()];
                for (int row = 0; row < reader.getRowCount(); row++) {
                    for (int column = 0; column < reader.getColumnCount(); column++) {
                        Object o = reader.nextColumn();
                        if (row > 0 && objects[row - 1][column] != null && objects[row - 1][column].equals(o)) {
                            o = objects[row - 1][column];
                        }

                        objects[row][column] = o;
                    }
                    reader.nextRow();
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + reader.getLineNumber());
            throw new IllegalArgumentException("Error in reading line number " + reader.getLineNumber(), e);
        }
    }

    // getters

    public Object getValueAt(int row, int column) {
        return objects[row][column];
    }

    /**
     * A cell is available exactly when its entry is non-null, whichever constructor or
     * readExternal filled it.
     */
    public boolean isAvailable(int row, int column) {
        if (objects[row][column] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    /**
     * These lengths are set together by every fill path; on a model built with the no-argument
     * constructor they exist only after readExternal has run.
     */
    public int getRowCount() {
        return objects.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }


    // io

    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal checks this first int and reads the rest of the stream only when it is
        // positive.
        out.writeInt(10000);
        // The header is the row count, then the column count, then all names and all classes as
        // objects.
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(columnNames[column]);
        }

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(classes[column]);
        }

        // One flag per cell, in row-major order, so that the values that follow need only be
        // written for available cells.
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Values go column by column, and the column class picks the encoding, so every non-null
        // cell has to be an instance of that class or the cast throws ClassCastException. For
        // example, a two-row Integer column with only row 0 filled writes the flags true and false
        // and then a single int.
        for (int column = 0; column < getColumnCount(); column++) {
            Class columnClass = getColumnClass(column);
            if (columnClass == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeDouble((Double) objects[row][column]);
                    }
                }
            } else if (columnClass == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((Float) objects[row][column]);
                    }
                }
            } else if (columnClass == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((Long) objects[row][column]);
                    }
                }
            } else if (columnClass == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((Integer) objects[row][column]);
                    }
                }
            } else if (columnClass == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort((Short) objects[row][column]);
                    }
                }
            } else if (columnClass == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte((Byte) objects[row][column]);
                    }
                }
            } else if (columnClass == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((Boolean) objects[row][column]);
                    }
                }
            } else if (columnClass == BufferedImage.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // Turning off ImageIO's disk cache keeps encoding in memory, and the
                        // previous setting is restored after each image.
                        boolean useCache = ImageIO.getUseCache();
                        ImageIO.setUseCache(false);

                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        // An image is stored as its PNG bytes inside a byte array object, because
                        // BufferedImage itself is not serializable.
                        ImageIO.write((BufferedImage) objects[row][column], "png", bao);
                        byte[] ba = bao.toByteArray();

                        out.writeObject(ba);
                        ImageIO.setUseCache(useCache);
                    }
                }
            } else {
                // Any other class falls back to writeObject, so its values must be serializable.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeObject(objects[row][column]);
                    }
                }
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // A non-positive first int leaves every field as it was.
        int version = in.readInt();
        if (version > 0) {
            int rowCount = in.readInt();
            int columnCount = in.readInt();

            columnNames = new Object[columnCount];
            classes = new Class[columnCount];
            // The arrays are allocated first so that getRowCount and getColumnCount below already
            // report the stored sizes.
            objects = new Object[rowCount][columnCount];

            for (int column = 0; column < columnCount; column++) {
                columnNames[column] = in.readObject();
            }

            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class) in.readObject();
            }

            // Flags are read in the same row-major order in which writeExternal wrote them.
            boolean[][] isAvailable = new boolean[rowCount][columnCount];
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }

            // Values are decoded per column with the same class switch as writeExternal; any
            // difference between the two would misalign every later read.
            for (int column = 0; column < getColumnCount(); column++) {
                Class columnClass = getColumnClass(column);
                if (columnClass == Double.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Double(in.readDouble());
                            // A value equal to the one directly above reuses that earlier object,
                            // as the DataReader constructor does, so repeated values share one
                            // instance.
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Float.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Float(in.readFloat());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Long.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Long(in.readLong());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Integer.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Integer(in.readInt());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Short.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Short(in.readShort());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Byte.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Byte(in.readByte());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == Boolean.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Boolean(in.readBoolean());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (columnClass == BufferedImage.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);

                            // Each image is rebuilt from its PNG bytes, with the ImageIO cache
                            // turned off while it is decoded.
                            byte[] array = (byte[]) in.readObject();
                            ByteArrayInputStream bai = new ByteArrayInputStream(array);
                            Object o = ImageIO.read(bai);
                            ImageIO.setUseCache(useCache);

                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Other classes come back through readObject, matching the fallback
                            // branch of writeExternal.
                            Object o = in.readObject();
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }
}
