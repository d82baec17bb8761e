package com.daltevex.data.export;

import java.io.BufferedWriter;

/**
 * Writes a data table into a tab separated file.
 * <p>
 * The first line is the column name, the second line contains column types, and
 * all the other lines contain values.
 */
public class TabTableWriter extends TextTableWriter {

    /**
     * Writes names and types by default, with tab separators and NaN for missing cells.
     */
    public TabTableWriter(BufferedWriter writer) {
        this(writer, true, true);
    }

    public TabTableWriter(BufferedWriter writer, boolean writeNames, boolean writeTypes) {
        super(writer, "\t", writeNames, writeTypes);
    }

}
