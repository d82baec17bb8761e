/*
 * Oracle thin driver: builds URLs as jdbc:oracle:thin:@host, lists metadata schemas as databases,
 * and filters tables by owning schema. Queries pass through without the trailing semicolon that
 * the base class adds.
 */
package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OracleDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "oracle.jdbc.driver.OracleDriver";

  public static boolean exist() {
    return exist(className);
  }

  public String getClassName() {
    return className;
  }

  public String getURL(String host, String schema) {
    String url =  "jdbc:" + getPrefix() + ":";
    if (host != null) {
      url = url + "@" + host;
    }
    return url;
  }

  /**
   * Returns the query unchanged, whereas the base version appends ";".
   */
  public String getQuery(String query) {
    return query;
  }

  public String getPrefix() {
    return "oracle:thin";
  }

  public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
    final String url = getURL(host, null);
    Connection conn = DriverManager.getConnection(url, username, password);
    try {
    List<String> databases = new ArrayList<String>();
    ResultSet schemas = conn.getMetaData().getSchemas();
    try {
    while (schemas.next()) {
      databases.add(schemas.getString(1));
    }
    } finally {
      schemas.close();
    }
    return databases;
    } finally {
      conn.close();
    }
  }

  /**
   * Keeps only tables and views whose schema equals database, ignoring case, so schema "HR"
   * matches database "hr". A null database keeps all entries; with a database given, entries
   * without a schema are skipped.
   */
  public Iterable<String> getTables(String url, String database, String username, String password) throws SQLException {
    Connection conn = DriverManager.getConnection(url, username, password);
    try {
    List<String> tables = new ArrayList<String>();
    DatabaseMetaData meta = conn.getMetaData();
    ResultSet result = meta.getTables(null, null, null, new String[]{"TABLE", "VIEW"});
    try {
    while (result.next()) {
      final String schema = result.getString("TABLE_SCHEM");
      if (database != null) {
        if (!database.equalsIgnoreCase(schema)) {
          continue;
        }
      }
      tables.add(result.getString("TABLE_NAME"));
    }
    } finally {
      result.close();
    }
    return tables;
    } finally {
      conn.close();
    }
  }

  public String toString() {
    return "Oracle";
  }
}
