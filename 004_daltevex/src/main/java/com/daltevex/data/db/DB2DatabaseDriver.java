/*
 * Names the DB2 JDBC driver class and the "db2" prefix; exist passes that class name to the
 * inherited check.
 */
package com.daltevex.data.db;

public class DB2DatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "com.ibm.db2.jcc.DB2Driver";

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "db2";
  }

  public String toString() {
    return "DB2";
  }
}
