/*
 * Opens a Microsoft Access file through the UCanAccess JDBC driver and loads one table or view
 * into a table model. When the file has several tables, the user picks one in a TableSelector
 * dialog; with none, the result is null. Any failure is reported through Logging, and the method
 * returns null instead of throwing.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Microsoft Access data source
 */
public class MicrosoftAccessDataSource extends FileURLDataSource {
    static final String type = "MicrosoftAccess";

    public MicrosoftAccessDataSource(File file) {
        super(file);
    }

    public MicrosoftAccessDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The connection is closed on both the success and the failure paths. No Exception escapes,
     * despite the declared exceptions.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        Connection conn = null;
        try {
            // Load the UCanAccess driver (the JDBC-ODBC bridge is gone from Java 8 on)
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            // Connecting to the database file
            String url = "jdbc:ucanaccess://" + file.getPath();
            conn = DriverManager.getConnection(url);

            // List all tables
            List<String> tables = new ArrayList<String>();
            DatabaseMetaData meta = conn.getMetaData();
            // The null catalog, schema and name pattern match every table and view in the file.
            ResultSet result = meta.getTables(null, null, null, new String[]{"TABLE", "VIEW"});
            while (result.next()) {
                String tableName = result.getString("TABLE_NAME");
                tables.add(tableName);
            }

            // Pick table
            String table = null;
            // Zero tables gives a null model, one is taken without asking, and two or more open
            // the selection dialog.
            switch (tables.size()) {
                case 0:
                    table = null;
                    break;
                case 1:
                    table = tables.get(0);
                    break;
                default:
                    final TableSelector dialog = new TableSelector(tables);
                    dialog.setSize(300, 400);
                    dialog.setLocationRelativeTo(contentPane);
                    dialog.setVisible(true);

                    // The selection is read as soon as setVisible returns; a null selection leads
                    // to a null model.
                    table = dialog.getSelected();
                    break;
            }

            // Load data
            TableModel tableModel;
            if (table != null) {
                Statement st = conn.createStatement();
                // Backticks quote the name, so table names with spaces still form a valid query.
                ResultSet rs = st.executeQuery("SELECT * FROM `" + table + "`");
                tableModel = new SimpleTableModel(null, rs);
                st.close();
            } else {
                tableModel = null;
            }

            // Closing the connection
            conn.close();

            return tableModel;
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ignored) {
                }
            }
            Logging.getInstance().process(contentPane, e);
            return null;
        }
    }

    public static void main(String[] args) {
        try {
            new MicrosoftAccessDataSource(new File("Sales.accdb")).load(null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
