/*
 * Maps a java.sql.Types code to the Java class used to read and hold values of that column;
 * JDBCDatabaseDriver.getColumnType relies on this lookup. Binary kinds become byte[], character
 * kinds String, exact numerics BigDecimal, structured or opaque kinds Object, and CLOB char[]. Any
 * code not listed prints a warning and also becomes Object.
 */
package com.daltevex.data.db;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class JDBCTypes {
  public static Class getType(int type) {
    switch (type) {
      case Types.BIT:
      case Types.BOOLEAN:
        return Boolean.class;
      case Types.TINYINT:
        return Byte.class;
      case Types.BIGINT:
        return Long.class;
      case Types.BINARY:
      case Types.LONGVARBINARY:
      case Types.VARBINARY:
      case Types.BLOB:
        return byte[].class;
      case Types.LONGVARCHAR:
      case Types.VARCHAR:
        return String.class;
      case Types.NULL:
      case Types.DATALINK:
      case Types.OTHER:
      case Types.JAVA_OBJECT:
      case Types.DISTINCT:
      case Types.STRUCT:
      case Types.ARRAY:
      case Types.REF:
        return Object.class;
      case Types.CHAR:
        return String.class;
      case Types.NUMERIC:
      case Types.DECIMAL:
        return BigDecimal.class;
      case Types.INTEGER:
        return Integer.class;
      case Types.SMALLINT:
        return Short.class;
      // FLOAT is grouped with REAL and maps to Float, not Double.
      case Types.FLOAT:
      case Types.REAL:
        return Float.class;
      case Types.DOUBLE:
        return Double.class;
      case Types.DATE:
        return Date.class;
      case Types.TIME:
        return Time.class;
      case Types.TIMESTAMP:
        return Timestamp.class;
      // getColumnValue has no char[] branch, so CLOB columns are read there through getObject.
      case Types.CLOB:
        return char[].class;
      default:
        System.err.println("Unsupported JDBC type; type is unknown, so mapping to Object.class. Type value was " + type);
        return Object.class;
    }
  } }
