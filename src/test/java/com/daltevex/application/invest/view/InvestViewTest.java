/*
 * Starts the desktop InvestView once for the whole class, in expert mode with English text,
 * against a history and an empty template made in a class-wide temporary folder. The update check
 * is pointed at a local update service. Every test then inspects or drives the same frame through
 * its menus, tabs, tables and charts. Tests that flip an option flip it back, so they do not
 * depend on the order they run in. The stop method disposes the windows, stops the service and
 * restores the property and default locale that start changed.
 */
package com.daltevex.application.invest.view;

import com.daltevex.application.invest.InvestFixture;
import com.daltevex.application.invest.view.graph.JFreeChartGraphView;
import com.daltevex.application.invest.view.table.ForecastTableView;
import com.daltevex.application.invest.view.table.SimpleTableView;
import com.daltevex.data.SimpleMutableDataModel;
import com.daltevex.data.properties.SimplePropertiesModel;
import com.daltevex.slider.adapter.MBoundedRangeAdapter;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.resources.SimpleResourcesModel;
import com.daltevex.util.update.UpdateAction;
import com.daltevex.util.update.UpdateService;
import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.DefaultXYDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The desktop InvestView in expert mode, started once on a history and a template made here. */
public class InvestViewTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The default locale is saved here because the language switches in these tests can change it.
     * The stop method restores it for later test classes.
     */
    private static Locale locale;
    private static HttpServer updateService;
    private static File template;
    private static JFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        locale = Locale.getDefault();
        // Port 0 lets the system choose a free port. The service knows one entry, whose version
        // 2.3.0 is the one checksForUpdates expects to be reported.
        updateService = UpdateService.start(0, Collections.singletonMap("96", "2.3.0"));
        // The update action reads this property, so the check reaches the local service and not a
        // public address.
        System.setProperty(UpdateAction.URL_PROPERTY, "http://localhost:" + updateService.getAddress().getPort() + "/update");
        File miv = InvestFixture.compileHistory(tmp.getRoot());
        template = new File(tmp.getRoot(), "t.xlt");
        try (FileOutputStream out = new FileOutputStream(template)) {
            new HSSFWorkbook().write(out);
        }
        // Main is called on the test thread here with no exit trap, so this setup expects main to
        // return after the frame is built.
        InvestView.main(new String[]{"--history-file", miv.getPath(), "--template-file", template.getPath(),
                "--expert", "--language", "en", "--disable-logging"});
        frame = Gui.frame();
    }

    @AfterClass
    public static void stop() {
        for (Window w : Window.getWindows())
            w.dispose();
        updateService.stop(0);
        System.clearProperty(UpdateAction.URL_PROPERTY);
        Locale.setDefault(locale);
    }

    private static JTabbedPane tabs() {
        // The frame's first tabbed pane is the main one. Tab 0 holds the charts, tab 1 the yearly
        // table, tab 2 the offer and tab 4 the monthly history.
        return Gui.all(frame, JTabbedPane.class).get(0);
    }

    private static JTable table(int tab) {
        return Gui.all(tabs().getComponentAt(tab), JTable.class).get(0);
    }

    private static List<JTextField> offerFields() {
        // The order of these fields matters. Index 6 is the customer field that the offer tests
        // edit, and index 8 lies inside the customer address panel.
        return Gui.all(tabs().getComponentAt(2), JTextField.class);
    }

    /** The 1024×768 frame with its four menus and the five tabs of expert mode. */
    @Test
    public void startsDesktopCalculator() {
        assertEquals(1024, frame.getWidth());
        StringBuilder menus = new StringBuilder();
        // Only menus that sit directly on the menu bar are counted, so submenus do not add names.
        // Each name is followed by a space, which gives the trailing space in the expected text.
        for (JMenu m : Gui.all(frame.getJMenuBar(), JMenu.class))
            if (m.getParent() == frame.getJMenuBar())
                menus.append(m.getText()).append(' ');
        assertEquals("File Language Options Help ", menus.toString());
        assertEquals(5, tabs().getTabCount());
        assertEquals("Offer", tabs().getTitleAt(2));
    }

    /** In expert mode File › Print is offered, enabled once the main panel is handed to it. */
    @Test
    public void printIsReady() {
        JMenuItem print = null;
        // Menu 0 is File. If no item is labelled Print..., print stays null and the assertion
        // fails with a NullPointerException.
        for (JMenuItem i : Gui.all(frame.getJMenuBar().getMenu(0), JMenuItem.class))
            if (i.getText().equals("Print..."))
                print = i;
        assertTrue(print.isEnabled());
    }

    /** The history chart with benchmark and strategy and its interest note; the forecast chart's two areas. */
    @Test
    public void drawsGraphs() {
        List<ChartPanel> charts = Gui.all(tabs().getComponentAt(0), ChartPanel.class);
        assertEquals(2, charts.size());
        XYPlot history = charts.get(0).getChart().getXYPlot();
        assertEquals(2, history.getDataset().getSeriesCount());
        assertEquals(1, history.getAnnotations().size());
        // The forecast chart is the second panel on the chart tab.
        assertEquals(2, charts.get(1).getChart().getXYPlot().getDataset().getSeriesCount());
    }

    /** The yearly table has 6 columns and a 4-row footer, 7 once normal tax is shown. */
    @Test
    public void yearlyTableFooterFollowsNormalTax() throws Exception {
        JTable table = table(1);
        assertEquals(6, table.getColumnCount());
        assertEquals("Growth", table.getColumnName(4));
        int rows = table.getRowCount();
        Gui.pick("Options", "Show normal tax");
        Gui.idle();
        // The footer grows from 4 rows to 7, so turning normal tax on adds exactly 3 rows. The
        // second pick turns it off again for the other tests.
        assertEquals(rows + 3, table.getRowCount());
        Gui.pick("Options", "Show normal tax");
        Gui.idle();
        assertEquals(rows, table.getRowCount());
    }

    /** Show forecast puts the forecast years in the table; a moved column keeps its own name, and a selected row shows. */
    @Test
    public void tableShowsForecastMovedColumnsAndSelection() throws Exception {
        Gui.pick("Options", "Show forecast");
        Gui.idle();
        try {
            JTable table = table(1);
            assertEquals("Strategy", table.getColumnName(4));
            SwingUtilities.invokeAndWait(() -> {
                // View column 3 moves to position 1, so the column at 1 shifts to 2. The data
                // change fired next checks that the headers follow the columns and are not rebuilt
                // by position.
                table.moveColumn(3, 1);
                ((AbstractTableModel) table.getModel()).fireTableDataChanged();
                table.setRowSelectionInterval(2, 2);
            });
            assertEquals("Profit", table.getColumnModel().getColumn(1).getHeaderValue());
            assertEquals("Investment", table.getColumnModel().getColumn(2).getHeaderValue());
            // Both the first column and the moved column must paint the selected row in the
            // selection colour.
            assertEquals(table.getSelectionBackground(), table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0).getBackground());
            assertEquals(table.getSelectionBackground(), table.prepareRenderer(table.getCellRenderer(2, 1), 2, 1).getBackground());
        } finally {
            // The option is toggled back even when an assertion fails, and the final check
            // confirms that column 4 has returned to Growth.
            Gui.pick("Options", "Show forecast");
            Gui.idle();
        }
        assertEquals("Growth", table(1).getColumnName(4));
    }

    /** Continuous update switches the sliders' updating; Show customer address hides the address fields. */
    @Test
    public void optionToggles() throws Exception {
        boolean continuous = MBoundedRangeAdapter.isContinuousUpdate();
        Gui.pick("Options", "Continuous update");
        Gui.idle();
        assertEquals(!continuous, MBoundedRangeAdapter.isContinuousUpdate());
        // This second pick restores the slider mode. No idle wait follows, because the next steps
        // use a different option.
        Gui.pick("Options", "Continuous update");

        java.awt.Component customerAddress = offerFields().get(8).getParent();
        assertTrue(customerAddress.isVisible());
        Gui.pick("Options", "Show customer address");
        Gui.idle();
        assertFalse(customerAddress.isVisible());
        Gui.pick("Options", "Show customer address");
        Gui.idle();
        assertTrue(customerAddress.isVisible());
    }

    /** The monthly history table has a row per month of the history. */
    @Test
    public void monthlyTables() {
        assertEquals("History (Monthly)", tabs().getTitleAt(4));
        // At least 120 rows means the sample history covers at least ten years of months.
        assertTrue(table(4).getRowCount() >= 120);
    }

    /** An offer saved to a workbook comes back when it is opened again. */
    @Test
    public void saveAndOpenOffer() throws Exception {
        List<JTextField> fields = offerFields();
        assertEquals(12, fields.size());
        // Field text is set on the event thread so the change is seen like user input.
        SwingUtilities.invokeAndWait(() -> fields.get(6).setText("Ann"));
        File offer = new File(tmp.getRoot(), "offer.xls");
        Gui.pick("File", "Save offer");
        Gui.choose(offer);
        // The message shown after saving is expected to mention cmd.exe.
        assertTrue(Gui.answer().toString().contains("cmd.exe"));
        try (FileInputStream in = new FileInputStream(offer)) {
            // Cell B24 of the saved link sheet holds the text of field 6.
            assertEquals("Ann", new HSSFWorkbook(in).getSheet("InvestView Link").getRow(23).getCell(1).getStringCellValue());
        }
        SwingUtilities.invokeAndWait(() -> fields.get(6).setText("Bob"));
        Gui.pick("File", "Open offer");
        Gui.choose(offer);
        Gui.idle();
        // Opening the saved offer must replace the later edit Bob with the saved Ann.
        assertEquals("Ann", fields.get(6).getText());
    }

    /** Save template writes the link sheet into the template file. */
    @Test
    public void saveTemplate() throws Exception {
        Gui.pick("Options", "Save template");
        Gui.idle();
        try (FileInputStream in = new FileInputStream(template)) {
            // Cell B1 of the template's link sheet must hold 10500 exactly, with a tolerance of
            // zero.
            assertEquals(10500, new HSSFWorkbook(in).getSheet("InvestView Link").getRow(0).getCell(1).getNumericCellValue(), 0);
        }
    }

    /** German relabels menus and tabs, and the yield fields still show no amount below zero; English brings them back. */
    @Test
    public void switchesLanguage() throws Exception {
        Gui.pick("Language", "Deutsch");
        Gui.idle();
        assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
        assertEquals("Grafik", tabs().getTitleAt(0));
        // The first read-only formatted field on the chart tab is the yield field checked here.
        JFormattedTextField yield = Gui.all(tabs().getComponentAt(0), JFormattedTextField.class).stream()
                .filter(f -> !f.isEditable()).findFirst().get();
        Object shown = yield.getValue();
        SwingUtilities.invokeAndWait(() -> yield.setValue(-1234.0));
        // A negative amount shows as 0 while German is active. The original value is put back
        // afterwards.
        assertEquals("0", yield.getText());
        SwingUtilities.invokeAndWait(() -> yield.setValue(shown));
        // The Language menu now has its German name, so switching back has to pick Sprache.
        Gui.pick("Sprache", "English");
        Gui.idle();
        assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
    }

    /** The table and chart views that a language change rebuilds lay out the new ones at once. */
    @Test
    public void rebuiltViewsAreLaidOutAtOnce() throws Exception {
        SimpleResourcesModel resources = new SimpleResourcesModel(InvestView.class, Locale.ENGLISH);
        JFrame views = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                views.setLayout(new GridLayout(1, 0));
                views.add(new SimpleTableView(new SimpleMutableDataModel(new Object[]{"A"}, new Class[]{Double.class}), resources));
                views.add(new ForecastTableView(new DefaultTableModel(1, 1), resources));
                views.add(new JFreeChartGraphView(new DefaultXYDataset(), null, new SimpleRenderingHintsModel(), Color.white,
                        new SimplePropertiesModel(), resources));
                views.setSize(600, 200);
                views.setVisible(true);
            });
            // The locale change runs on the event thread. The check that follows reads widths
            // directly, with no extra layout pass, so each rebuilt first child must already be
            // sized.
            SwingUtilities.invokeAndWait(() -> resources.setLocale(Locale.GERMAN));
            for (Component view : views.getContentPane().getComponents())
                assertTrue(view.getClass().getSimpleName(), ((Container) view).getComponent(0).getWidth() > 0);
        } finally {
            views.dispose();
        }
    }

    /** About opens the about window. */
    @Test
    public void about() throws Exception {
        Gui.pick("Help", "About InvestView");
        // The about window is found by its class name, and disposing it must leave it hidden.
        Window about = Gui.window(w -> w.getClass().getSimpleName().equals("AboutWindow"));
        about.dispose();
        assertFalse(about.isShowing());
    }

    /** The update check tells the newest version the update service knows. */
    @Test
    public void checksForUpdates() throws Exception {
        Gui.pick("Help", "Check for Updates");
        assertEquals("The newest version is 2.3.0.", Gui.answer());
    }
}
