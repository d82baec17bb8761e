/*
 * Holds a header as an array of text lines and compares headers line by line, where a null line
 * and an empty line count as equal; toString joins the non-null lines with commas and hashCode
 * looks only at the first line.
 */
package com.daltevex.data.header;

public class MultilineHeaderModel implements HeaderModel {

    private String[] lines;

    public MultilineHeaderModel(String[] lines) {
        // The array is kept by reference, not copied, so later changes the caller makes to it show
        // through every getter.
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public int getLineCount() {
        return lines.length;
    }

    public boolean equals(Object obj) {
        if (obj instanceof MultilineHeaderModel) {
            boolean equal = true;
            MultilineHeaderModel h = (MultilineHeaderModel)obj;

            equal &= getLineCount() == h.getLineCount();
            for (int i = 0; equal && i < getLineCount(); i++) {
                String line1 = getLine(i);
                String line2 = h.getLine(i);
                // A null line is considered equal to an empty line
                equal &= (line1 == null && line2 == null)
                        || (line2 != null && line1 == null && line2.equals(""))
                        || (line1 != null && line2 == null && line1.equals(""))
                        || (line1 != null && line2 != null && line1.equals(line2));
            }

            return equal;
        }
        return false;
    }


    public String toString() {
        String result = "";

        for (int i = 0; i < getLineCount(); i++) {
            String line = getLine(i);
            if (line != null) {
                result += line;
                if (i < getLineCount() - 1) {
                    result += ",";
                }
            }
        }

        return result;
    }

    /**
     * Hashing only the first line keeps headers that are equal also hashing alike: a null first
     * line gives 0, and an empty one also gives 0, since the hash of an empty String is 0.
     */
    public int hashCode() {
        if ((lines.length > 0) && (lines[0] != null)) {
            return lines[0].hashCode();
        }

        return 0;
    }
}
