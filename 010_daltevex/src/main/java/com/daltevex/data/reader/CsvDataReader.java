/*
 * Fixes the delimiter to a comma and forwards every other argument to GenericDataReader, so header
 * handling, type mapping and missing-value rules come from the generic reader.
 */
package com.daltevex.data.reader;

import com.daltevex.data.typemap.TypemapModel;

import java.io.Reader;

public class CsvDataReader extends GenericDataReader {

    public CsvDataReader(Reader reader) {
        super(reader, ',');
    }


    public CsvDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader) {
        super(reader, ',', hasColumnHeader, hasClassHeader);
    }


    /**
     * Reads from the first line with no end limit, which is the same range the shorter
     * constructors get through GenericDataReader.
     */
    public CsvDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className) {
        super(reader, ',', hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
    }


    public CsvDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
        super(reader, ',', hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber);
    }


    public CsvDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
        super(reader, ',', hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, columnHeaderLines, typemapModel);
    }

}
