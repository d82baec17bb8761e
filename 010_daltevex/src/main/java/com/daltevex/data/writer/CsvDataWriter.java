package com.daltevex.data.writer;

import java.io.BufferedWriter;

/**
 * Comma-separated text with a line of column names and a line of class names.
 */
public class CsvDataWriter extends GenericDataWriter {
  public CsvDataWriter(BufferedWriter writer) {
    super(writer, ",", true, true);
  }
}
