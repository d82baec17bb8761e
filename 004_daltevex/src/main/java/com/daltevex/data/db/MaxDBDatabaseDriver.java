/*
 * Ties the MaxDB label to its JDBC driver class and the "sapdb" prefix; exist passes that class
 * name to the inherited check.
 */
package com.daltevex.data.db;

public class MaxDBDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "com.sap.dbtech.jdbc.DriverSapDB";

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "sapdb";
  }

  public String toString() {
    return "MaxDB";
  }
}
