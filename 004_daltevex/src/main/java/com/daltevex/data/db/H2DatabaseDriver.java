/*
 * H2 driver: treats VARBINARY columns as geometries stored as WKB and decodes them with the JTS
 * reader, otherwise deferring to the generic JDBC mapping. It also builds host-less URLs, quotes a
 * few reserved column names in CREATE TABLE, and upper-cases table names before dropping.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class H2DatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "org.h2.Driver";

  /**
   * Every VARBINARY column is reported as Geometry, so any binary data in such a column goes
   * through WKB decoding in getColumnValue.
   */
  public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
    if ("VARBINARY".equals(metaData.getColumnTypeName(column))) {
      return Geometry.class;
    } else {
      return super.getColumnType(metaData, column);
    }
  }

  @Override
  public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
    // Null bytes give null; bytes that fail to parse are printed and also yield null, so a caller
    // cannot tell a bad value from SQL NULL.
    if (columnType == Geometry.class) {
      byte[] bytes = rs.getBytes(column);
      if (bytes == null) {
        return null;
      }
      try {
        return new WKBReader().read(bytes);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      return super.getColumnValue(rs, columnType, column);
    }
    return null;
  }

  /**
   * The host is ignored; schema "test" gives "jdbc:h2:test", and a null schema gives "jdbc:h2:".
   */
  public String getURL(String host, String schema) {
    String url = "jdbc:" + getPrefix() + ":";
    if (schema != null) {
      url = url + schema;
    }
    return url;
  }

  @Override
  public String createTable(String table, TableModel tableModel, ResultSetMetaData md) throws SQLException {
    StringBuffer result = new StringBuffer();
    StringBuffer keys = new StringBuffer();
    result.append("CREATE TABLE ");
    result.append(table);
    result.append(" ( ");
    for (int column = 0; column < tableModel.getColumnCount(); column++) {
      int i = column + 1;
      if (i != 1) result.append(',');
      String columnName = md.getColumnName(i);
      // Reserved words are quoted
      if (columnName.equalsIgnoreCase("location") ||
          columnName.equalsIgnoreCase("case") ||
          columnName.equalsIgnoreCase("group") ||
          columnName.equalsIgnoreCase("check") ||
          columnName.equalsIgnoreCase("comment")) {
        // Dots become underscores in both branches, so a column "a.b" is written a_b, and "group"
        // is written in double quotes.
        result.append("\"" + columnName.replace('.', '_') + "\"");
      } else {
        result.append(columnName.replace('.', '_'));
      }
      result.append(' ');
      // The column class comes from the table model (0-based) while name, precision and scale come
      // from the metadata (1-based), so both must describe the same columns in the same order.
      String type = getColumnType(tableModel.getColumnClass(column), md.getPrecision(i));
      // A decimal keeps its precision and scale, as a varchar keeps its length.
      if (type.equals("decimal") && md.getPrecision(i) > 0) {
        type = "decimal(" + md.getPrecision(i) + "," + md.getScale(i) + ")";
      }
      result.append(type);
    }
    result.append(")");
    return result.toString();
  }

  @Override
  public void dropTable(Connection connection, String table) throws SQLException {
    // The upper-cased name is what the base class compares against the catalog's table list before
    // dropping.
    super.dropTable(connection, table.toUpperCase());
  }

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "h2";
  }

  public String toString() {
    return "H2";
  } }
