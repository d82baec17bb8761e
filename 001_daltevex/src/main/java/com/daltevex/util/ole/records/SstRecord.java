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

        int start = in.getReadCount();

        cstTotal = in.getInteger();

        cstUnique = in.getInteger();

        in.getReadCount();

        pendingText = null;

        while (dataLength != in.getReadCount() - start) {
            pendingLength = in.getShort();

            int grbit = in.getUnsignedByte();
            int width = (grbit & 0x1) + 1; // bytes per character

            if (in.getReadCount() - start + pendingLength * width > dataLength) {
                // string continues in a following record
                pendingText = in.getString(grbit, (dataLength - (in.getReadCount() - start)) / width);
                pendingLength -= pendingText.length();
            } else {
                String rgb = in.getString(grbit, pendingLength);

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

        int start = in.getReadCount();

        int dataLength = stream.getDataLength();

        while (dataLength != in.getReadCount() - start) {
            if (pendingText == null) {
                pendingLength = in.getShort();
            }

            int grbit = in.getUnsignedByte();
            int width = (grbit & 0x1) + 1;

            if (in.getReadCount() - start + pendingLength * width > dataLength) {
                String part = in.getString(grbit, (dataLength - (in.getReadCount() - start)) / width);
                pendingLength -= part.length();
                pendingText = (pendingText == null) ? part : pendingText + part;
            } else {
                String rgb = in.getString(grbit, pendingLength);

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
