/*
 * Keeps a column's values in an object array where a null entry marks an undefined row, and
 * serializes it compactly. writeExternal writes a header (version, row count, default value, type,
 * settable flag), then one defined flag per row, then only the defined values: boxed numbers and
 * Booleans as primitives, anything else as objects. readExternal reads the same sequence back, so
 * both methods must keep the same field order and the same type branches.
 */
package com.daltevex.data.column;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ArrayColumn extends AbstractColumn implements Externalizable {

    final static long serialVersionUID = 8291048985079302622L; 

    /**
     * Backing storage; the array passed to the constructor is kept itself rather than copied, so
     * the caller and set see each other's changes.
     */
    private Object[] values;
    /**
     * Besides being reported, the type picks how values are encoded on serialization, so it must
     * match the values' real boxed class or the casts in writeExternal throw ClassCastException.
     */
    private Class type;
    private Object defaultValue;

    /**
     * Reported by isSettable so callers can check it before calling set.
     */
    private boolean settable;

    /**
     * Externalizable deserialization needs this public no-argument constructor; it starts as an
     * empty Object column that readExternal then fills.
     */
    public ArrayColumn() {
        defaultValue = null;
        type = Object.class;
        values = new Object[0];
        settable = false;
    }

    public ArrayColumn(Object defaultValue, Class type, Object[] values) {
        this(defaultValue, type, values, false);
    }


    public ArrayColumn(Object defaultValue, Class type, Object[] values, boolean settable) {
        this.defaultValue = defaultValue;
        this.type = type;
        this.values = values;
        this.settable = settable;

    }

    public boolean isDefined(int row) {
        // Null is the only marker of a missing row; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (values[row] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object get(int row) {
        return values[row];
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Class getType() {
        return type;
    }

    public int getRowCount() {
        return values.length;
    }

    @Override
    public boolean isSettable() {
        return settable;
    }

    @Override
    public void set(int row, Object value) {
        values[row] = value;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Version
        int version = 10000;
        out.writeInt(version);

        out.writeInt(getRowCount());
        out.writeObject(getDefaultValue());
        out.writeObject(getType());
        out.writeBoolean(isSettable());

        // All defined flags come before any value, so the reader knows which rows carry data
        // before reading any of them.
        for (int r = 0; r < getRowCount(); r++) {
            out.writeBoolean(isDefined(r));
        }

        // Example: an Integer column holding 5, null, 7 writes flags true, false, true and then
        // just the ints 5 and 7.
        Class clazz = getType();
        if (clazz == Double.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeDouble((Double)values[r]);
            }
        } else if (clazz == Float.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeFloat((Float)values[r]);
            }
        } else if (clazz == Long.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeLong((Long)values[r]);
            }
        } else if (clazz == Integer.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeInt((Integer)values[r]);
            }
        } else if (clazz == Short.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeShort((short)(Short)values[r]);
            }
        } else if (clazz == Byte.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeByte((byte)(Byte)values[r]);
            }
        } else if (clazz == Boolean.class) {
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeBoolean((Boolean)values[r]);
            }
        } else {
            // Other types go through writeObject, so their values must be serializable by the
            // stream in use.
            for (int r = 0; r < getRowCount(); r++) {
                if (isDefined(r)) out.writeObject(values[r]);
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        // A version that is not positive leaves the column unchanged; otherwise the header is read
        // in the order writeExternal wrote it.
        if (version > 0) {
            int n = in.readInt();
            defaultValue = in.readObject();
            type = (Class) in.readObject();
            settable = in.readBoolean();

            // The array is sized from the stored count first, so getRowCount in the loops below
            // already returns n.
            values = new Object[n];
            boolean[] definedArray = new boolean[n];

            for (int r = 0; r < getRowCount(); r++) {
                definedArray[r] = in.readBoolean();
            }

            // Branching on the type just read keeps each primitive read aligned with its write;
            // rows whose flag was false get null.
            Class clazz = getType();
            if (clazz == Double.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Double(in.readDouble());
                    else values[r] = null;
                }
            } else if (clazz == Float.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Float(in.readFloat());
                    else values[r] = null;
                }
            } else if (clazz == Long.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Long(in.readLong());
                    else values[r] = null;
                }
            } else if (clazz == Integer.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Integer(in.readInt());
                    else values[r] = null;
                }
            } else if (clazz == Short.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Short(in.readShort());
                    else values[r] = null;
                }
            } else if (clazz == Byte.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Byte(in.readByte());
                    else values[r] = null;
                }
            } else if (clazz == Boolean.class) {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = new Boolean(in.readBoolean());
                    else values[r] = null;
                }
            } else {
                for (int r = 0; r < getRowCount(); r++) {
                    if (definedArray[r]) values[r] = in.readObject();
                    else values[r] = null;
                }
            }
        }
    }
}
