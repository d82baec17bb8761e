package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MySQLDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "com.mysql.jdbc.Driver";

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  /**
   * Columns whose type name is UNKNOWN are also treated as Geometry, so any type the driver cannot
   * name is routed through WKB decoding.
   */
  public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
    if ("UNKNOWN".equals(metaData.getColumnTypeName(column))) {
      return Geometry.class;
    } else if ("GEOMETRY".equals(metaData.getColumnTypeName(column))) {
      return Geometry.class;
    } else {
      return super.getColumnType(metaData, column);
    }
  }

  @Override
  public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
    // Geometry values are fetched with getObject and handed to convert2JTS; every other class uses
    // the generic typed getters.
    if (columnType == Geometry.class) {
      Object o = rs.getObject(column);
      return convert2JTS(o);
    } else {
      return super.getColumnValue(rs, columnType, column);
    }
  }

  /**
   * Credentials go into the Properties only when non-null, and useInformationSchema=true is passed
   * as a driver connection property. The catalog result set is closed before the connection, and
   * both are closed even on failure.
   */
  public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
    final Properties info = new Properties();
    if (username != null) {
      info.put("user", username);
    }
    if (password != null) {
      info.put("password", password);
    }
    info.setProperty("useInformationSchema", "true");

    final Connection conn = DriverManager.getConnection(getURL(host, null), info);
    try {
      List<String> databases = new ArrayList<String>();
      ResultSet catalogs = conn.getMetaData().getCatalogs();
      try {
        while (catalogs.next()) {
          databases.add(catalogs.getString(1));
        }
      } finally {
        catalogs.close();
      }
      return databases;
    } finally {
      conn.close();
    }
  }

  @Override
  public String getPrefix() {
    return "mysql";
  }

  public String toString() {
    return "MySQL";
  }

  /**
   * Only a byte[] is decoded; null, any other object type and bytes that fail to parse all give
   * null, and parse errors are only printed.
   */
  public Geometry convert2JTS(Object object) {
    if (object == null) {
      return null;
    }
    if (object instanceof byte[]) {
      final byte[] wkb = (byte[]) object;
      try {
        final Geometry geometry = new MyWKBReader().read(wkb);
        return geometry;
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
