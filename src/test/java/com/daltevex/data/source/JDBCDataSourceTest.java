/*
 * Fills an in-memory H2 table over a plain JDBC connection, then reads it through JDBCDataSource
 * with a query and checks column names, column types and values. The source is then saved to XML
 * and rebuilt through DataSourceFactory, and the rebuilt copy must read the same data.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.db.H2DatabaseDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.table.TableModel;

import nu.xom.Element;

import org.junit.Test;

public class JDBCDataSourceTest {

    @Test
    public void loadsTheRowsOfAQueryTypedAndRebuildsTheSourceFromItsXml() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes.
        // Without it, the table would be gone before JDBCDataSource opens its own connection.
        String url = "jdbc:h2:mem:sales;DB_CLOSE_DELAY=-1";
        try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
            connection.createStatement().execute("CREATE TABLE t (name VARCHAR(20), units INT, price DOUBLE)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO t VALUES (?, ?, ?)");
            Object[][] rows = {{"Bob", 3, 1.5}, {"Amy", 4, 2.25}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.execute();
            }
        }

        DataSource source = new JDBCDataSource(new H2DatabaseDriver(), url, "sa", "", "SELECT * FROM t ORDER BY name");
        TableModel table = source.load(null);
        assertEquals(2, table.getRowCount());
        // H2 keeps unquoted identifiers in upper case, hence "UNITS" for the column created as
        // units.
        assertEquals("UNITS", table.getColumnName(1));
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(Double.class, table.getColumnClass(2));
        // ORDER BY name puts Amy in row 0 and Bob in row 1.
        assertEquals("Amy", table.getValueAt(0, 0));
        assertEquals(4, table.getValueAt(0, 1));

        // The saved description names the driver, which the registry finds again.
        Element root = new Element("TreeMap");
        source.save(root);
        TableModel back = DataSourceFactory.getDataSource(root).load(null);
        // Row 1 is Bob, whose price of 1.5 must survive the save and rebuild.
        assertEquals(1.5, back.getValueAt(1, 2));
    }
}
