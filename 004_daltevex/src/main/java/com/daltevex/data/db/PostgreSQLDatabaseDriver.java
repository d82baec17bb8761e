package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PostgreSQLDatabaseDriver extends JDBCDatabaseDriver {
  private static final String className = "org.postgresql.Driver";

  public static boolean exist() {
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "postgresql";
  }

  public String toString() {
    return "PostgreSQL";
  }

  @Override
  public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
    // The driver needs a database in the URL; every server has "postgres".
    Connection conn = DriverManager.getConnection(getURL(host, "postgres"), username, password);
    try {
      List<String> databases = new ArrayList<String>();
      // template0 and template1 are excluded by name, so the remaining databases, postgres
      // included, are returned. The result set, statement and connection are each closed in their
      // own finally block.
      PreparedStatement pst = conn.prepareStatement("select datname from pg_catalog.pg_database where datname not in('template0','template1')");
      try {
        ResultSet datnames = pst.executeQuery();
        try {
          while (datnames.next()) {
            databases.add(datnames.getString(1));
          }
        } finally {
          datnames.close();
        }
      } finally {
        pst.close();
      }
      return databases;
    } finally {
      conn.close();
    }
  }
}
