/*
 * Derby embedded driver: builds URLs of the form jdbc:derby:<schema>;create=true, ignoring the
 * host, and upper-cases table names before dropping them.
 */
package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.SQLException;

public class DerbyDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "org.apache.derby.jdbc.EmbeddedDriver";

  /**
   * With schema "sales" the URL is "jdbc:derby:sales;create=true", which creates the database when
   * it is absent; a null schema gives just "jdbc:derby:".
   */
  public String getURL(String host, String schema) {
    String url = "jdbc:" + getPrefix() + ":";
    if (schema != null) {
      url = url + schema;
      url = url + ";create=true";
    }
    return url;
  }

  @Override
  public void dropTable(Connection connection, String table) throws SQLException {
    // Upper-casing lets the name match the catalog names that the base class checks before it
    // drops anything.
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
    return "derby";
  }

  public String toString() {
    return "Derby";
  } }
