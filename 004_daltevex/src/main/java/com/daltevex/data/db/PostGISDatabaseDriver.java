/*
 * Adds geometry columns to the PostgreSQL rules: getColumnType marks them as Geometry, and
 * getColumnValue turns their hex text into a JTS geometry. Every other column is handled by the
 * superclass.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * PostgreSQL with the PostGIS extension: geometry columns, which the server sends as hex EWKB,
 * are decoded to JTS geometries.
 */
public class PostGISDatabaseDriver extends PostgreSQLDatabaseDriver {
  private static final String className = "org.postgis.DriverWrapper";

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "postgresql_postGIS";
  }

  public String toString() {
    return "PostGIS";
  }

  public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
    // Only a database type name of exactly "geometry" matches; any other name falls through to the
    // PostgreSQL mapping.
    if ("geometry".equals(metaData.getColumnTypeName(column))) {
      return Geometry.class;
    } else {
      return super.getColumnType(metaData, column);
    }
  }

  @Override
  public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
    if (columnType == Geometry.class) {
      String hex = rs.getString(column);
      // An SQL NULL stays null rather than reaching the parser.
      if (hex == null) {
        return null;
      }
      try {
        return new WKBReader().read(WKBReader.hexToBytes(hex));
      } catch (ParseException e) {
        // Wrapping the parse error lets callers handle only the SQLException that the interface
        // declares.
        throw new SQLException(e);
      }
    } else {
      return super.getColumnValue(rs, columnType, column);
    }
  }
}
