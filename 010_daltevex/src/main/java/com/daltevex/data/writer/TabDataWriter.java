/*
 * Fixes the GenericDataWriter delimiter to a tab, with both header lines on by default. save
 * writes a model to a named file on its own, bypassing the wrapped writer. There, class names keep
 * "java.lang." (java.lang.Integer, not Integer) and missing cells become "n.a." instead of "NaN".
 * Any exception is logged and leaves the file partly written.
 */
package com.daltevex.data.writer;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class TabDataWriter extends GenericDataWriter {
  public TabDataWriter(BufferedWriter writer) {
    this(writer, true, true);
  }

  public TabDataWriter(BufferedWriter writer, boolean hasColumnHeader, boolean hasClassHeader) {
    super(writer, "\t", hasColumnHeader, hasClassHeader);
  }

  public void save(DataModel dataModel, String filename) {
    try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {

      // Write column names
      for (int column = 0; column < dataModel.getColumnCount(); column++) {
        // A null column name throws here. The exception is logged at the catch, and
        // try-with-resources still closes the file.
        out.write(dataModel.getColumnName(column).toString());
        if (column + 1 < dataModel.getColumnCount()) {
          out.write("\t");
        }
      }

      out.newLine();

      // Write classes
      for (int column = 0; column < dataModel.getColumnCount(); column++) {
        out.write(dataModel.getClass(column).getName());
        if (column + 1 < dataModel.getColumnCount()) {
          out.write("\t");
        }
      }

      out.newLine();

      // Write data
      for (int row = 0; row < dataModel.getRowCount(); row++) {
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
          if (dataModel.isAvailable(row, column)) {
            // A null object in an available cell throws here. The file is still closed by the
            // try-with-resources.
            out.write(dataModel.getObject(row, column).toString());
          } else {
            out.write("n.a.");
          }
          if (column + 1 < dataModel.getColumnCount()) {
            out.write("\t");
          }
        }
        out.newLine();
      }

      // try-with-resources closes out again afterwards, and closing a closed BufferedWriter has no
      // effect.
      out.close();
    } catch (Exception e) {
      Logging.getInstance().process(e);
    }
  }
}
