/*
 * Builds, once per class load, the list of database drivers whose JDBC driver class can be found,
 * and hands them out by display name. The static initializer probes each driver type in a fixed
 * order through its exist() check and adds an instance only when the check passes. The first one
 * added becomes the default that getDefault() and get() fall back to. The list is filled only
 * during class initialization and is then shared by all callers.
 */
package com.daltevex.data.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseDriverFactory {
  /**
   * Entries follow the probe order of the static block, so ODBC, when present, comes first and
   * becomes the default.
   */
  private static final List<DatabaseDriver> values = new ArrayList<DatabaseDriver>();
  /**
   * Stays null when no driver class was found, so callers of getDefault() and get() must handle a
   * null result.
   */
  private static DatabaseDriver defaultValue;

  public static DatabaseDriver getDefault() {
    return defaultValue;
  }

  static {
    // Each probe has its own try, so one driver whose library is missing (NoClassDefFoundError) or
    // whose check throws anything else, which is printed, does not stop the later drivers from
    // being registered.
    try {
      if (ODBCDatabaseDriver.exist()) values.add(new ODBCDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (MySQLDatabaseDriver.exist()) values.add(new MySQLDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (OracleDatabaseDriver.exist()) values.add(new OracleDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (SQLServerDatabaseDriver.exist()) values.add(new SQLServerDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (PostgreSQLDatabaseDriver.exist()) values.add(new PostgreSQLDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (DB2DatabaseDriver.exist()) values.add(new DB2DatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (MaxDBDatabaseDriver.exist()) values.add(new MaxDBDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (PostGISDatabaseDriver.exist()) values.add(new PostGISDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (DerbyDatabaseDriver.exist()) values.add(new DerbyDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (H2DatabaseDriver.exist()) values.add(new H2DatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (HSQLDBDatabaseDriver.exist()) values.add(new HSQLDBDatabaseDriver());
    } catch (NoClassDefFoundError e) {
      // Driver can't be used
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // The earliest registered driver becomes the default; e.g. with only H2 and HSQLDB found, H2
    // wins because it is probed first.
    if (values.size() > 0) {
      defaultValue = values.get(0);
    } else {
      defaultValue = null;
    }
  }

  /**
   * Returns the shared registry list itself, not a copy.
   */
  public static Iterable<DatabaseDriver> getDatabaseDrivers() {
    return values;
  }

  /**
   * Matches toString() exactly and case-sensitively, so "MySQL" matches but "mysql" does not; an
   * unknown or null name yields the default driver, which may itself be null.
   */
  public static DatabaseDriver get(String name) {
    for (DatabaseDriver value: values) {
      if (value.toString().equals(name)) {
        return value;
      }
    }
    return getDefault();
  }

  /**
   * Same lookup as get(), but returns null on no match, so a caller can tell an unknown name from
   * a fallback.
   */
  public static DatabaseDriver find(String name) {
    for (DatabaseDriver value: values) {
      if (value.toString().equals(name)) {
        return value;
      }
    }
    return null;
  } }
