package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A JDBC driver and its SQL dialect: how to connect and how to map the columns of a result to
 * Java classes and values.
 */
public interface DatabaseDriver {

    Connection getConnection(String url, String username, String password) throws SQLException;

    Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException;

    Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException;
}
