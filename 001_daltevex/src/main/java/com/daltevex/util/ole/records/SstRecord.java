package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;
import java.util.Vector;

public class SstRecord extends Record {
    private int cstTotal;

    public int getCstTotal() {
        return cstTotal;
    }

    private int cstUnique;

    public int getCstUnique() {
        return cstUnique;
    }

    private Vector strings = new Vector();

    private String pendingText;

    private int pendingLength;

    public SstRecord(int type, int dataLength, OleInputStream in) {
        super(type, dataLength);

        int start = in.getPosition();

        cstTotal = in.readInt();

        cstUnique = in.readInt();

        in.getPosition();

        pendingText = null;

        while (dataLength != in.getPosition() - start) {
            pendingLength = in.readUShort();

            int grbit = in.readUByte();

            if (in.getPosition() - start + pendingLength > dataLength) {
                // string continues in a following record
                pendingText = in.readString(grbit, dataLength - (in.getPosition() - start));
                pendingLength -= pendingText.length();
            } else {
                String rgb = in.readString(grbit, pendingLength);

                strings.addElement(rgb);
            }
        }
    }

    public String getString(int index) {
        if (index < getStringCount()) {
            return (String) strings.get(index);
        }

        return null;
    }

    public int getStringCount() {
        return strings.size();
    }

    public void appendContinuation(StreamHolderRecord stream) {
        OleInputStream in = stream.getStream();

        int start = in.getPosition();

        int dataLength = stream.getDataLength();

        while (dataLength != in.getPosition() - start) {
            if (pendingText == null) {
                pendingLength = in.readUShort();
            }

            int grbit = in.readUByte();

            if (in.getPosition() - start + pendingLength > dataLength) {
                pendingText = in.readString(grbit, dataLength - (in.getPosition() - start));
                pendingLength -= pendingText.length();
            } else {
                String rgb = in.readString(grbit, pendingLength);

                if (pendingText != null) {
                    rgb = pendingText + rgb;
                    pendingText = null;
                }

                strings.addElement(rgb);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getName() +
                "[" + "type=" + Integer.toHexString(getType()) + "h" +
                "," + "dataLength=" + getDataLength() +
                "," + "cstTotal=" + getCstTotal() +
                "," + "cstUnique=" + getCstUnique() +
                "," + "rgbCount=" + getStringCount() +
                "]";
    }
}
