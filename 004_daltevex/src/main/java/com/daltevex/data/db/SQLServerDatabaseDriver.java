/*
 * Lists databases and tables on a SQL Server instance through JDBC's DriverManager, and builds the
 * connection URLs it needs. getDatabases builds its URL with getURL and no database, then reads
 * catalog names from the connection metadata. getTables takes a ready URL instead. Each method
 * opens its own connection, copies the names into a new list, and closes the result set and then
 * the connection in finally blocks, so the list it returns holds nothing open.
 */
package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a SQL Server driver.
 */
public class SQLServerDatabaseDriver extends JDBCDatabaseDriver {

    /**
     * Fully qualified driver class name, passed to the inherited exist check and returned by
     * getClassName.
     */
    private static final String className = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

    public SQLServerDatabaseDriver() {
        super();
    }

    public static boolean exist() {
        return exist(className);
    }

    public String getClassName() {
        return className;
    }

    public String getPrefix() {
        return "sqlserver";
    }

    /**
     * Returns the catalog names in the order the metadata reports them, or an empty list if there
     * are none. If getConnection throws, nothing was opened. Any later failure still closes the
     * connection.
     */
    public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
        Connection conn = DriverManager.getConnection(getURL(host, null), username, password);
        try {
            List<String> databases = new ArrayList<String>();
            ResultSet catalogs = conn.getMetaData().getCatalogs();
            try {
                while (catalogs.next()) {
                    databases.add(catalogs.getString(1));
                }
            } finally {
                catalogs.close();
            }

            return databases;
        } finally {
            conn.close();
        }
    }

    public Iterable<String> getTables(String url, String database, String username, String password) throws SQLException {
        Connection conn = DriverManager.getConnection(url, username, password);
        try {
            List<String> tables = new ArrayList<String>();
            DatabaseMetaData meta = conn.getMetaData();
            // Null catalog and schema do not narrow the search, and the % pattern matches any
            // name. The type filter keeps only entries of type TABLE, so views are left out.
            ResultSet result = meta.getTables(null, null, "%", new String[]{"TABLE"});
            try {
                while (result.next()) {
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
        return "Microsoft SQL Server";
    }

    public String getURL(String host, String schema) {
        String url = "jdbc:" + getPrefix() + ":";

        if (host != null) {
            url += "//" + host;
        }

        url += ";";

        if (schema != null) {
            url += "databaseName=" + schema + ";";
        }

        return url;
    }
}
