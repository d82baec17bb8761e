/*
 * Creates JDBC data sources in two ways. The element path builds a source from the element alone.
 * The second path passes the held driver with an explicit URL, credentials and query.
 */
package com.daltevex.data.format;

import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.JDBCDataSource;

import nu.xom.Element;

/**
 * This class represents a jdbc data format.
 */
public class JDBCDataFormat implements DataFormat {

    static final String type = "JDBC";
    /**
     * Driver given at construction and passed to each source built from explicit connection
     * details.
     */
    private final DatabaseDriver driver;

    public JDBCDataFormat(DatabaseDriver driver) {
        this.driver = driver;
    }

    public String getType() {
        return type;
    }

    public DataSource getDataSource(Element element) {
        return new JDBCDataSource(element);
    }

    public DataSource getDataSource(String url, String username, String password, String query) {
        return new JDBCDataSource(driver, url, username, password, query);
    }

}
