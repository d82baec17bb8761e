package com.daltevex.data.db;

/**
 * Uses the base URL layout and is registered only when the bridge class can be loaded.
 */
public class ODBCDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "sun.jdbc.odbc.JdbcOdbcDriver";

  public static boolean exist() {
    return exist(className);
  }

  public String getClassName() {
    return className;
  }

  public String getPrefix() {
    return "odbc";
  }

  public String toString() {
    return "ODBC";
  } }
