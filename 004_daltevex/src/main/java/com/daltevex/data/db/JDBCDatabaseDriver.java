/*
 * Base for the concrete drivers: it loads the driver class named by the subclass, opens
 * connections through DriverManager, and maps between JDBC type codes, Java classes and SQL type
 * names. It also produces SQL text for CREATE TABLE, DROP TABLE, date parsing and null tests.
 * Subclasses supply getClassName() and getPrefix(), which feed the constructor and getURL(), and
 * they override type mapping, value reading, URL building or catalog listing where their database
 * differs. The static exist() check lets the factory probe for a driver without initializing its
 * class.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public abstract class JDBCDatabaseDriver implements DatabaseDriver {
  /**
   * Loading the named class runs its static initializer, which is how JDBC drivers register with
   * DriverManager. getClassName() is called from the base constructor before subclass fields are
   * set, so it must return a constant. Load failures are only printed, so the object still exists
   * without a usable driver.
   */
  JDBCDatabaseDriver() {
    try {
      Class.forName(getClassName()).newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * The caller owns the returned connection and must close it.
   */
  public Connection getConnection(String url, String username, String password) throws SQLException {
    Connection connection = DriverManager.getConnection(url, username, password);
    return connection;
  }

  /**
   * Reads the column's java.sql.Types code and maps it through JDBCTypes; e.g. Types.INTEGER
   * becomes Integer.class.
   */
  public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
    int type = metaData.getColumnType(column);
    return JDBCTypes.getType(type);
  }

  /**
   * Maps a Java column class back to an SQL type name for CREATE TABLE. Only String uses
   * precision: precision 40 gives "varchar(40)" and 0 gives plain "varchar". Any unlisted class
   * prints a warning and becomes "blob".
   */
  public String getColumnType(Class type, int precision) {
    if (type == Boolean.class) {
      return "boolean";
    } else if (type == Integer.class) {
      return "int";
    } else if (type == Long.class) {
      return "bigint";
    } else if (type == Short.class) {
      return "smallint";
    } else if (type == Byte.class) {
      return "tinyint";
    } else if (type == Float.class) {
      return "real";
    } else if (type == Double.class) {
      return "double";
    } else if (type == BigDecimal.class) {
      return "decimal";
    } else if (type == String.class) {
      if (precision > 0) {
        return "varchar(" + precision + ")";
      } else {
        return "varchar";
      }
    } else if (type == Date.class) {
      return "date";
    } else if (type == Time.class) {
      return "time";
    } else if (type == Timestamp.class) {
      return "timestamp";
    } else if (type == Geometry.class) {
      return "binary";
    } else {
      System.err.println("Unknown type " + type);
      return "blob";
    }
  }

  /**
   * Picks the typed getter by column class. The primitive getters return 0 or false for SQL NULL,
   * so numeric and Boolean columns never yield null, while String, BigDecimal, Date, Timestamp and
   * byte[] can.
   */
  public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
    Object object;
    if (columnType.equals(String.class)) {
      object = rs.getString(column);
    } else if (columnType.equals(Integer.class)) {
      object = rs.getInt(column);
    } else if (columnType.equals(Byte.class)) {
      object = rs.getByte(column);
    } else if (columnType.equals(Short.class)) {
      object = rs.getShort(column);
    } else if (columnType.equals(Long.class)) {
      object = rs.getLong(column);
    } else if (columnType.equals(Float.class)) {
      object = rs.getFloat(column);
    } else if (columnType.equals(Double.class)) {
      object = rs.getDouble(column);
    } else if (columnType.equals(BigDecimal.class)) {
      object = rs.getBigDecimal(column);
    } else if (columnType.equals(Boolean.class)) {
      object = rs.getBoolean(column);
    } else if (columnType.equals(Date.class)) {
      object = rs.getDate(column);
    } else if (columnType.equals(Timestamp.class)) {
      object = rs.getTimestamp(column);
    } else if (columnType.equals(byte[].class)) {
      object = rs.getBytes(column);
    } else {
      // Classes with no branch above, such as Time or Object, are read with getObject, and both
      // the requested and the actual class are printed.
      object = rs.getObject(column);
      Class cl = object != null ? object.getClass() : null;
      System.err.println("Unknown class " + columnType + " for value " + cl);
    }

    return object;
  }

  protected abstract String getClassName();

  protected abstract String getPrefix();

  /**
   * Loads with initialize=false, so the check only confirms that the context class loader can find
   * the class and runs no static initializer. A missing class gives false; linkage errors
   * propagate to the caller.
   */
  static boolean exist(String className) {
    Class<?> cl = null;
    try {
      cl = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
    } catch (ClassNotFoundException e) {
      return false;
    }
    if (cl != null) {
      return true;
    } else {
      return false;
    }
  }

  public String getURL(String host, String schema) {
    String url =  "jdbc:" + getPrefix() + ":";
    if (host != null) {
      url = url + "//" + host;
    }
    if (schema != null) {
      url = url + "/" + schema;
    }
    return url;
  }


  /**
   * Appends a statement terminator, so "SELECT 1" becomes "SELECT 1;".
   */
  public String getQuery(String query) {
    return query + ";";
  }

  /**
   * Connects to the server URL without a schema and lists the names the metadata reports as
   * schemas; the connection is closed even when listing fails.
   */
  public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
    Connection conn = DriverManager.getConnection(getURL(host, null), username, password);
    try {
      List<String> databases = new ArrayList<String>();
      ResultSet schemas = conn.getMetaData().getSchemas();
      while (schemas.next()) {
        databases.add(schemas.getString(1));
      }
      schemas.close();
      return databases;
    } finally {
      conn.close();
    }
  }

  /**
   * Opens its own connection, lists tables and views through the metadata, and closes the
   * connection afterwards.
   */
  public Iterable<String> getTables(String url, String database, String username, String password) throws SQLException {
    Connection conn = DriverManager.getConnection(url, username, password);
    String[] types = {"TABLE", "VIEW"};
    try {
      return getTables(conn, types);
    } finally {
      conn.close();
    }
  }

  /**
   * Null catalog, schema and name pattern return tables of every schema the connection can see, by
   * plain name only, so the same name in two schemas appears twice.
   */
  private List<String> getTables(Connection conn, String[] types)
      throws SQLException {
    List<String> tables = new ArrayList<String>();
    DatabaseMetaData meta = conn.getMetaData();
    ResultSet result = meta.getTables(null, null, null, types);
    while (result.next()) {
      tables.add(result.getString("TABLE_NAME"));
    }
    return tables;
  }

  /**
   * Builds one column definition per table-model column, joined by commas; e.g. id (Integer) and
   * name (String, precision 20) give "CREATE TABLE t ( id int,name varchar(20))".
   */
  public String createTable(String table, TableModel tableModel, ResultSetMetaData md) throws SQLException {
    StringBuffer result = new StringBuffer();
    StringBuffer keys = new StringBuffer();
    result.append("CREATE TABLE ");
    result.append(table);
    result.append(" ( ");
    for (int column = 0; column < tableModel.getColumnCount(); column++) {
      int i = column + 1;
      if (i != 1) result.append(',');
      result.append(md.getColumnName(i));
      result.append(' ');
      String type = getColumnType(tableModel.getColumnClass(column), md.getPrecision(i));
      // A decimal keeps its precision and scale, as a varchar keeps its length.
      if (type.equals("decimal") && md.getPrecision(i) > 0) {
        type = "decimal(" + md.getPrecision(i) + "," + md.getScale(i) + ")";
      }
      result.append(type);
    }
    result.append(")");
    return result.toString();
  }

  public void dropTable(Connection connection, String table) throws SQLException {
    // The name must equal a TABLE entry from the metadata exactly, case included; when it does
    // not, nothing is dropped and no error is raised.
    String[] types = {"TABLE"};
    // Only existing table names reach the statement
    if (getTables(connection, types).contains(table)) {
      PreparedStatement statement = connection.prepareStatement("DROP TABLE " + table);
      try {
        statement.execute();
      } finally {
        statement.close();
      }
    }
  }

  /**
   * The text is placed between quotes as given and must already be in year-month-day form to match
   * the pattern.
   */
  public String generateParseDate(String date) {
    return "PARSEDATETIME('" + date + "', 'yyyy-MM-dd')";
  }

  /**
   * Turns an expression such as "price" into the predicate "price IS NULL".
   */
  public String generateIsNull(String value) {
    return value + " IS NULL";
  } }
