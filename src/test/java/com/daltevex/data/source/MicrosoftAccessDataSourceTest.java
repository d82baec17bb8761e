/*
 * Creates an .accdb file with two tables through the UCanAccess JDBC driver, then saves a
 * MicrosoftAccessDataSource to XML and loads the source rebuilt from it. Loading shows a
 * TableSelector window, so a background thread waits for that window and, on the event dispatch
 * thread, selects the second table and clicks OK. find locates the list and the button inside the
 * window.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import nu.xom.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MicrosoftAccessDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The timeout bounds the whole test in case the dialog never shows or never closes.
     */
    @Test(timeout = 60000)
    public void loadsTheTablePickedInTheDialog() throws Exception {
        File file = new File(folder.getRoot(), "Sales.accdb");
        // UCanAccess creates the file on connect, in the format named by newdatabaseversion.
        try (Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + file.getPath() + ";newdatabaseversion=V2010")) {
            connection.createStatement().execute("CREATE TABLE Customers (Name VARCHAR(20))");
            connection.createStatement().execute("CREATE TABLE Orders (Item VARCHAR(20), Units INTEGER)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO Orders VALUES (?, ?)");
            insert.setString(1, "Pens");
            insert.setInt(2, 12);
            insert.execute();
        }

        // Picks the second table once the dialog shows.
        Thread picker = new Thread(() -> {
            try {
                // Polls every open window every 50 ms until a showing TableSelector appears, acts
                // on it once, and returns.
                while (true) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof TableSelector && window.isShowing()) {
                            // Swing components are only touched on the event dispatch thread;
                            // invokeAndWait runs the selection and the OK click there and waits
                            // for both.
                            SwingUtilities.invokeAndWait(() -> {
                                ((JList) find(window, JList.class, null)).setSelectedIndex(1);
                                ((AbstractButton) find(window, AbstractButton.class, "OK")).doClick();
                            });
                            return;
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // An exception here ends only the picker thread. The test then sees it as wrong
                // rows or the timeout.
                throw new RuntimeException(e);
            }
        });
        // As a daemon, a picker that is still polling cannot keep the JVM from exiting.
        picker.setDaemon(true);
        picker.start();
        // Rebuilt from its saved description, as a reopened file does
        Element root = new Element("TreeMap");
        new MicrosoftAccessDataSource(file).save(root);
        // The picker is already running, so it can answer the dialog this load shows. Orders, with
        // its one row, is the table read back.
        TableModel table = DataSourceFactory.getDataSource(root).load(null);
        // Waits up to 10 seconds for the picker to finish.
        picker.join(10000);
        assertEquals(1, table.getRowCount());
        assertEquals("Pens", table.getValueAt(0, 0));
        // Units is read through Number, since the boxed type of the integer column is not pinned
        // here.
        assertEquals(12, ((Number) table.getValueAt(0, 1)).intValue());
    }

    /** The first component of the type (and with the text, if given), depth first. */
    private static Component find(Container container, Class<?> type, String text) {
        for (Component component : container.getComponents()) {
            // When text is given, the match is cast to AbstractButton to read its text, so a text
            // may only be passed together with a button type.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return component;
            }
            // Searches inside every container, including one of the wanted type whose text did not
            // match.
            if (component instanceof Container) {
                Component found = find((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
