/*
 * Looks up database drivers by name and builds their JDBC URLs. Then, on in-memory H2 databases,
 * it reads a table with mixed column types into a SimpleTableModel, turns that into CREATE TABLE
 * SQL, and lists and drops the new table. It also decodes a MySQL geometry value and checks that
 * listing tables closes its connection. Each in-memory database stays alive only while the outer
 * connection is open, which is why getTables can reach it by URL.
 */
package com.daltevex.data.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.table.SimpleTableModel;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DatabaseDriverTest {

    @Test
    public void findsDriversByNameAndBuildsTheirURLs() {
        JDBCDatabaseDriver postgres = (JDBCDatabaseDriver) DatabaseDriverFactory.get("PostgreSQL");
        assertEquals("jdbc:postgresql://localhost/sales", postgres.getURL("localhost", "sales"));
        // For H2, the database part is used as the path and the host is not used.
        assertEquals("jdbc:h2:~/sales", ((JDBCDatabaseDriver) DatabaseDriverFactory.get("H2")).getURL("localhost", "~/sales"));
        // get falls back to the default driver for an unknown name, while find returns null.
        assertSame(DatabaseDriverFactory.getDefault(), DatabaseDriverFactory.get("nope"));
        assertNull(DatabaseDriverFactory.find("nope"));
    }

    @Test
    public void createsAndDropsACopyOfATable() throws Exception {
        JDBCDatabaseDriver driver = (JDBCDatabaseDriver) DatabaseDriverFactory.get("H2");
        String url = driver.getURL(null, "mem:dialect");
        try (Connection connection = driver.getConnection(url, "sa", "")) {
            // GROUP is quoted because it is a reserved word. 5000000000 is beyond int range and so
            // needs BIGINT.
            connection.createStatement().execute("CREATE TABLE t (name VARCHAR(20), units BIGINT, \"GROUP\" INT, code BINARY(2), pic BLOB, price DECIMAL(10,2))");
            connection.createStatement().execute("INSERT INTO t VALUES ('a', 5000000000, 1, X'0102', X'0304', 12.34)");
            ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM t");
            SimpleTableModel model = new SimpleTableModel(driver, rs);
            // Both the BINARY column and the BLOB column come back as byte arrays.
            assertArrayEquals(new byte[]{1, 2}, (byte[]) model.getValueAt(0, 3));
            assertArrayEquals(new byte[]{3, 4}, (byte[]) model.getValueAt(0, 4));
            String sql = driver.createTable("copy", model, rs.getMetaData());
            // Names are upper case, GROUP stays quoted, BINARY(2) becomes blob, and the decimal
            // keeps its precision and scale.
            assertEquals("CREATE TABLE copy ( NAME varchar(20),UNITS bigint,\"GROUP\" int,CODE blob,PIC blob,PRICE decimal(10,2))", sql);
            connection.createStatement().execute(sql);
            // H2 stores unquoted names in upper case, so the table is listed as COPY.
            assertTrue(list(driver.getTables(url, null, "sa", "")).contains("COPY"));

            driver.dropTable(connection, "copy");
            assertFalse(list(driver.getTables(url, null, "sa", "")).contains("COPY"));
        }
    }

    @Test
    public void decodesMySQLGeometriesWithTheirSRID() {
        byte[] wkb = new WKBWriter().write(new GeometryFactory().createPoint(new Coordinate(1, 2)));
        // Four bytes are reserved in front of the WKB for the SRID. Bytes 2 and 3 stay zero.
        byte[] stored = new byte[wkb.length + 4];
        // SRID 4326, little-endian, before the WKB
        stored[0] = (byte) 0xE6;
        stored[1] = 0x10;
        System.arraycopy(wkb, 0, stored, 4, wkb.length);
        Geometry geometry = new MySQLDatabaseDriver().convert2JTS(stored);
        assertEquals(4326, geometry.getSRID());
        // The point's y value of 2 survives the decoding.
        assertEquals(2, geometry.getCoordinate().y, 0);
    }

    @Test
    public void listingTablesClosesItsConnection() throws Exception {
        JDBCDatabaseDriver driver = (JDBCDatabaseDriver) DatabaseDriverFactory.get("H2");
        // A database name of its own keeps sessions from the other H2 test out of the count.
        String url = driver.getURL(null, "mem:sessions");
        try (Connection connection = driver.getConnection(url, "sa", "")) {
            driver.getTables(url, null, "sa", "");
            ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
            rs.next();
            // Only the outer session remains, which shows that getTables closed the connection it
            // opened.
            assertEquals(1, rs.getInt(1));
        }
    }

    /**
     * Copies the names into a list so that contains can be used on them.
     */
    private static List<String> list(Iterable<String> names) {
        List<String> list = new ArrayList<String>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }
}
