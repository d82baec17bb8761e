/*
 * Reads tab-delimited text by handing the reader and a tab separator to GenericDataReader; each
 * constructor forwards its other arguments unchanged.
 */
package com.daltevex.data.reader;

import com.daltevex.data.typemap.TypemapModel;

import java.io.Reader;

/**
 * TabDataReader - Reads data models from tab delimited text files.
 */
public class TabDataReader extends GenericDataReader {
  public TabDataReader(Reader reader) {
    super(reader, '\t');
  }

  public TabDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader) {
    super(reader, '\t', hasColumnHeader, hasClassHeader);
  }

  /**
   * Passes 0 as the start line and Integer.MAX_VALUE as the end line to the seven-argument parent
   * constructor.
   */
  public TabDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className) {
    super(reader, '\t', hasColumnHeader, hasClassHeader, className, 0, Integer.MAX_VALUE);
  }

  public TabDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber) {
    super(reader, '\t', hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber);
  }

  public TabDataReader(Reader reader, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    super(reader, '\t', hasColumnHeader, hasClassHeader, className, startLineNumber, endLineNumber, columnHeaderLines, typemapModel);
  }
}
