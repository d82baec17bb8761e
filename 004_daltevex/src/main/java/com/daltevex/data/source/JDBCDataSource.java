/*
 * Runs a SQL query through a JDBC driver and returns the result as a table model. The connection
 * settings and the query come either from the constructor or from the attributes of a DataSource
 * XML element, and save writes the same attributes back, driver included. load opens a fresh
 * connection through createPreparedStatement, builds the model and closes the statement and
 * connection. It keeps the result metadata for getMeta, which returns null until load succeeds.
 */
package com.daltevex.data.source;

import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.DatabaseDriverFactory;
import com.daltevex.data.db.OracleDatabaseDriver;
import com.daltevex.data.table.SimpleTableModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * The JDBC data source
 *
 */
public class JDBCDataSource implements DataSource {

    static final String type = "JDBC";

    private final String url;
    private final String username;
    private final String password;
    private final String query;
    private final DatabaseDriver driver;

    /**
     * Captured from the last successful load.
     */
    private ResultSetMetaData meta;

    public JDBCDataSource(DatabaseDriver driver, String url, String username, String password, String query) {
        this.driver = driver;
        this.url = url;
        this.username = username;
        this.password = password;
        this.query = query;
    }

    /**
     * Reads the same attributes that save writes; the driver is looked up by the text save stores
     * from the driver's toString.
     */
    public JDBCDataSource(Element root) {
        this.url = root.getAttributeValue("url");
        this.username = root.getAttributeValue("username");
        this.password = root.getAttributeValue("password");
        this.query = root.getAttributeValue("query");
        this.driver = DatabaseDriverFactory.find(root.getAttributeValue("driver"));
    }

    /**
     * The password is written as a plain attribute alongside the URL, user, query and driver.
     */
    public void save(Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        dataSource.addAttribute(new Attribute("url", url));
        dataSource.addAttribute(new Attribute("username", username));
        dataSource.addAttribute(new Attribute("password", password));
        dataSource.addAttribute(new Attribute("query", query));
        dataSource.addAttribute(new Attribute("driver", driver.toString()));
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    /**
     * Shows a progress monitor only when a display is available. A HeadlessException during its
     * setup is ignored, so the load runs without one.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {

        int progress = 0;
        ProgressMonitor progressMonitor = null;
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                progressMonitor = new ProgressMonitor(contentPane, "Scanning file system", "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
                // A maximum of 1 means the single increment below reaches the maximum, and a
                // ProgressMonitor closes once its progress reaches the maximum.
                progressMonitor.setMaximum(1);
            } catch (HeadlessException ignored) {
            }
        }

        PreparedStatement pst = createPreparedStatement();
        TableModel tableModel;
        try {
            ResultSet result = pst.executeQuery();
            // The model is built while the ResultSet is still open; closing the statement in the
            // finally block also closes its result set.
            tableModel = new SimpleTableModel(driver, result);

            meta = result.getMetaData();
        } finally {
            // The connection is taken from the statement before closing it, and the nested finally
            // closes the connection even if closing the statement fails.
            Connection connection = pst.getConnection();
            try {
                pst.close();
            } finally {
                connection.close();
            }
        }

        progress++;
        if (progressMonitor != null) {
            progressMonitor.setProgress(progress);
        }

        return tableModel;
    }

    /**
     * Each call opens a new connection; the caller owns it and must close it, as load does through
     * getConnection on the statement.
     */
    public PreparedStatement createPreparedStatement() throws SQLException {
        Connection connection = driver.getConnection(url, username, password);

        final PreparedStatement pst = connection.prepareStatement(query);
        return pst;
    }

    public Document getDocument() {
        return null;
    }

    public ResultSetMetaData getMeta() {
        return meta;
    }

    /**
     * Lists the databases and tables reachable on one host with the Oracle driver, then runs a
     * sample query. Each step prints its own SQLException and the next step still runs.
     */
    public static void main(String[] args) {
        // The database host is a setting, so a run can point it at this machine.
        final String host = System.getProperty("com.daltevex.jdbc.host", "192.168.1.49");
        final OracleDatabaseDriver databaseDriver = new OracleDatabaseDriver();
        try {
            Iterable<String> databases = databaseDriver.getDatabases(host, "HR", "hr");
            for (String database : databases) {
                System.err.println(database);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            Iterable<String> tables = databaseDriver.getTables(databaseDriver.getURL(host, "HR"), "HR", "HR", "hr");
            for (String table : tables) {
                System.err.println(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        JDBCDataSource dataSource = new JDBCDataSource(databaseDriver, "jdbc:oracle:thin:@" + host, "HR", "hr", "SELECT * FROM EPR");
        try {
            dataSource.load(null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
