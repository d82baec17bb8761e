/*
 * HSQLDB driver: like H2, it reads VARBINARY columns as WKB geometries through JTS, builds
 * host-less URLs of the form jdbc:hsqldb:<schema>, and upper-cases table names before dropping.
 * Everything else follows the generic JDBC behaviour.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class HSQLDBDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "org.hsqldb.jdbc.JDBCDriver";

  /**
   * Every VARBINARY column is reported as Geometry, which routes its values through the WKB branch
   * of getColumnValue.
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
    // SQL NULL and unparsable bytes both come back as null; parse errors are only printed.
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
   * The host is ignored; schema "mem:db" gives "jdbc:hsqldb:mem:db", and a null schema gives
   * "jdbc:hsqldb:".
   */
  public String getURL(String host, String schema) {
    String url = "jdbc:" + getPrefix() + ":";
    if (schema != null) {
      url = url + schema;
    }
    return url;
  }

  @Override
  public void dropTable(Connection connection, String table) throws SQLException {
    // Upper-cased so the base class's catalog check can find the table.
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
    return "hsqldb";
  }

  public String toString() {
    return "HSQLDB";
  } }
