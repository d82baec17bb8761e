/*
 * Drives Cartorama's parts through their actions without going through the start-up licence check.
 * setUp builds a frame, a main panel and the actions model on the event thread, then writes a
 * two-region map and a population table into a temporary folder. Most tests load both files
 * through the open actions and check the loaded map, the data, generated cartograms, batch runs,
 * menus or preferences. Start-up options are tested through Cartorama.main, once in this JVM and
 * once in a child JVM that runs this class's own main up to the first dialog.
 */
package com.daltevex.application.cartorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.application.cartorama.action.CartoramaActionsModel;
import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.application.cartorama.ui.MenuBar;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerView;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimpleLayerView;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.window.AboutWindow;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cartorama's jobs behind the licence gate: the parts its constructor builds after the check.
 */
public class CartoramaTest {
    /**
     * A new folder for each test, removed afterwards; every file the tests write or read lives in
     * it, so tests share no files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ResourcesModel resourcesModel;
    /**
     * frame, mainPanel and actionsModel are assigned inside invokeAndWait, so all three are set
     * before setUp returns.
     */
    private JFrame frame;
    private MainPanel mainPanel;
    private CartoramaActionsModel actionsModel;

    @Before
    public void setUp() throws Exception {
        // The English locale is what the text assertions below expect, such as "File", "Print..."
        // and "Preferences...".
        resourcesModel = ResourcesFactory.getResourceModel(Cartorama.class, CartoramaResource.class, Locale.ENGLISH, CartoramaResource.getPreferences());
        // The Swing components are built on the event dispatch thread, and invokeAndWait blocks
        // until they exist.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame("Cartorama");
                SimpleRenderingHintsModel hints = new SimpleRenderingHintsModel();
                mainPanel = new MainPanel(hints, resourcesModel.getPropertiesModel());
                frame.getContentPane().add(mainPanel);
                // The actions model needs the panel and the panel needs the actions model, so the
                // panel gets it only after both exist.
                actionsModel = new CartoramaActionsModel(frame, mainPanel, Cartorama.applicationModel, resourcesModel, new ExitAction(resourcesModel, resourcesModel.getPropertiesModel()), hints);
                mainPanel.setActionsModel(actionsModel);
            }
        });
        // Two 100 x 100 squares side by side, ten corners a side, keyed 1 and 2, with 100 and 300.
        StringBuilder gen = new StringBuilder();
        // Each region is written as its key line, its corner lines and an END line.
        for (int id = 1; id <= 2; id++) {
            gen.append(id).append('\n');
            double x0 = 100 * (id - 1);
            // i runs to 40 inclusive and i % 40 turns the last t back into 0, so each ring ends on
            // its first corner: 41 lines per region.
            for (int i = 0; i <= 40; i++) {
                double t = (i % 40) * 10;
                // t is the distance walked along the outline from the corner (0, 0): up the left
                // side, along the top, down the right side and back along the bottom; t = 150
                // gives (50, 100) and t = 350 gives (50, 0).
                double x = t < 100 ? 0 : t < 200 ? t - 100 : t < 300 ? 100 : 400 - t;
                double y = t < 100 ? t : t < 200 ? 100 : t < 300 ? 300 - t : 0;
                gen.append(x0 + x).append(' ').append(y).append('\n');
            }
            gen.append("END\n");
        }
        // One more END follows the last region's own END.
        write("regions.gen", gen.append("END\n").toString());
        // The first line names the columns and the second gives their types; key 1 has population
        // 100 and key 2 has 300.
        write("pop.txt", "ID\tPopulation\nInteger\tDouble\n1\t100\n2\t300\n");
    }

    @After
    public void tearDown() {
        // Each test builds its own frame, so it is released here.
        frame.dispose();
    }

    private File write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Each file is set on its action before the action is fired; the map is loaded before the
     * table.
     */
    private void open() {
        actionsModel.getOpenMapAction().setFile(new File(folder.getRoot(), "regions.gen"));
        actionsModel.getOpenMapAction().actionPerformed(new ActionEvent(frame, 0, null));
        actionsModel.getOpenDataAction().setFile(new File(folder.getRoot(), "pop.txt"));
        actionsModel.getOpenDataAction().actionPerformed(new ActionEvent(frame, 0, null));
    }

    /**
     * Index 0 is key 1 and index 1 is key 2, in the order the map file lists them.
     */
    private static double area(LayerModel layer, int index) {
        return ((Polygon) layer.getGeometry(index)).getArea();
    }

    @Test
    public void startRejectsARepeatedOptionBeforeAnythingStarts() {
        // System.err is restored in finally, so later tests print normally even if main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            // Giving -m twice must be refused with a single error line.
            Cartorama.main(new String[]{"-s", "-m", "a.gen", "-m", "b.gen"});
        } finally {
            System.setErr(err);
        }
        assertEquals("Error: Duplicate options for -m/--map found.", out.toString().trim());
    }

    @Test
    public void openMapShowsOnePolygonAndOneIdRowPerRegion() {
        open();
        LayerModel map = mainPanel.getMap();
        assertEquals(2, map.getGeometryCount());
        // Each square is 100 by 100, so its area is 10000.
        assertEquals(10000, area(map, 1), 1e-9);
        assertEquals(Integer.valueOf(2), map.getDataModel().getObject(1, map.getDataModel().getColumnIndex("ID")));
        // The first tab holds the view of the map as loaded.
        assertTrue(mainPanel.getMapsTabbedPane().getComponentAt(0) instanceof SimpleLayerView);
        assertEquals("ID", mainPanel.getGeoColumnModel().getName());
    }

    @Test
    public void openDataLoadsTheTableAndItsNumericColumns() {
        open();
        assertEquals(2, mainPanel.getData().getRowCount());
        // Row 1, column 1 is the population of key 2, 300.
        assertEquals(Double.valueOf(300), mainPanel.getData().getObject(1, 1));
        assertEquals("Population", mainPanel.getSizeVectorModel().getName());
        // The minimum and maximum come from the Population column: 100 and 300.
        assertEquals(100, mainPanel.getMin(), 0);
        assertEquals(300, mainPanel.getMax(), 0);
    }

    @Test
    public void generateGivesEachRegionAnAreaThatGrowsWithItsValue() {
        open();
        // With no thread of its own, the cartogram is built within actionPerformed, so its output
        // can be read right after.
        actionsModel.getGenerateAction().setCreateThread(false);
        actionsModel.getGenerateAction().actionPerformed(new ActionEvent(frame, 0, null));
        LayerView view = actionsModel.getGenerateAction().getOutputMapView();
        // The cartogram gets the second tab, after the loaded map.
        assertEquals("Output cartogram", mainPanel.getMapsTabbedPane().getTitleAt(1));
        assertEquals(view, mainPanel.getMapsTabbedPane().getComponentAt(1));
        LayerModel out = ((SimpleLayerView) view).getLayerModel();
        // Populations 100 and 300 ask for an area ratio of 3; the tolerance lets it lie between
        // 2.85 and 3.15.
        assertEquals(3, area(out, 1) / area(out, 0), 0.15);
        // The total stays near the two squares' 2 x 10000, within 500.
        assertEquals(20000, area(out, 0) + area(out, 1), 500);
    }

    @Test
    public void generateTwiceBeforeTheFirstEndsGivesEachRunItsOwnTab() throws Exception {
        open();
        // Both runs are started on the event thread, the second before the first can end, with
        // generation on its own thread as by default.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                actionsModel.getGenerateAction().actionPerformed(new ActionEvent(frame, 0, null));
                actionsModel.getGenerateAction().actionPerformed(new ActionEvent(frame, 0, null));
            }
        });
        JTabbedPane tabs = mainPanel.getMapsTabbedPane();
        // A tab that is still a JScrollPane counts as not finished; the loop waits for both tabs
        // for at most 1200 x 100 ms, two minutes.
        for (int tries = 0; tries < 1200 && (tabs.getComponentAt(1) instanceof JScrollPane || tabs.getComponentAt(2) instanceof JScrollPane); tries++) {
            Thread.sleep(100);
        }
        assertTrue(tabs.getComponentAt(1) instanceof LayerView);
        assertTrue(tabs.getComponentAt(2) instanceof LayerView);
    }

    @Test
    public void generateGivesARegionWithoutValueASmallPopulation() throws Exception {
        // Region 2 has n.a. first, then no row at all: either way it gets a tenth of the smallest value.
        for (String data : new String[]{"1\t100\n2\tn.a.\n", "1\t100\n"}) {
            write("pop.txt", "ID\tPopulation\nInteger\tDouble\n" + data);
            // open() loads both files again, so each round reads the table just written.
            open();
            actionsModel.getGenerateAction().setCreateThread(false);
            actionsModel.getGenerateAction().actionPerformed(new ActionEvent(frame, 0, null));
            LayerModel out = ((SimpleLayerView) actionsModel.getGenerateAction().getOutputMapView()).getLayerModel();
            // Region 1 has 100, so region 2 must come out at about a tenth of its area, between
            // 0.07 and 0.13.
            assertEquals(0.1, area(out, 1) / area(out, 0), 0.03);
        }
    }

    @Test
    public void batchWritesThePostScriptOfEachRow() throws Exception {
        // One batch row: map and data file, the key column of each, the size and colour columns,
        // sigma 0.1 and the output name; names are given without a folder, and the output is
        // looked for in the temporary folder.
        File batch = write("batch.txt", "Map\tData\tMap key\tData key\tSize\tColor\tSigma\tOutput\n"
                + "String\tString\tString\tString\tString\tString\tDouble\tString\n"
                + "regions.gen\tpop.txt\tID\tID\tPopulation\tPopulation\t0.1\tregions.ps\n");
        actionsModel.getBatchAction().setFile(batch);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A frame at (400, 300) that is 400 x 300 has its centre at (600, 450), which the
                // dialog's centre is checked against.
                frame.setBounds(400, 300, 400, 300);
                frame.setVisible(true);
            }
        });
        final Rectangle[] dialog = new Rectangle[1];
        // Records the bounds of any dialog as it opens, since the dialog has closed by the time
        // actionPerformed returns.
        AWTEventListener opened = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                    dialog[0] = ((JDialog) e.getSource()).getBounds();
                }
            }
        };
        // The listener is global to the toolkit and sees window events of every window.
        Toolkit.getDefaultToolkit().addAWTEventListener(opened, AWTEvent.WINDOW_EVENT_MASK);
        // The progress dialog is modal: this returns once the batch has ended.
        try {
            actionsModel.getBatchAction().actionPerformed(new ActionEvent(frame, 0, null));
        } finally {
            // Removed in finally, so the listener does not outlive this test.
            Toolkit.getDefaultToolkit().removeAWTEventListener(opened);
        }
        // The dialog is centred on the main frame.
        assertEquals(600, dialog[0].getCenterX(), 2);
        assertEquals(450, dialog[0].getCenterY(), 2);
        // ISO-8859-1 maps each byte to one char, so any bytes in the PostScript read without a
        // decoding error.
        String ps = new String(Files.readAllBytes(new File(folder.getRoot(), "regions.ps").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(ps.startsWith("%!PS"));
        assertTrue(ps.contains("showpage"));
        // The sigma of the batch row is left set on the main panel.
        assertEquals(0.1, mainPanel.getSigma(), 0);
    }

    /**
     * The timeout fails the test instead of hanging if the modal dialog never closes.
     */
    @Test(timeout = 60000)
    public void batchStopsAndClosesItsDialogAtARowWhoseDataFileIsMissing() throws Exception {
        // A row template whose data file and output name differ per row.
        String row = "regions.gen\t%s\tID\tID\tPopulation\tPopulation\t0.1\t%s\n";
        File batch = write("batch.txt", "Map\tData\tMap key\tData key\tSize\tColor\tSigma\tOutput\n"
                + "String\tString\tString\tString\tString\tString\tDouble\tString\n"
                + String.format(row, "pop.txt", "a.ps") + String.format(row, "missing.dat", "b.ps"));
        actionsModel.getBatchAction().setFile(batch);
        // Returns only once the modal progress dialog is closed.
        actionsModel.getBatchAction().actionPerformed(new ActionEvent(frame, 0, null));
        // The first row writes its output; the second row's missing data file ends the batch
        // before b.ps is written.
        assertTrue(new File(folder.getRoot(), "a.ps").exists());
        assertFalse(new File(folder.getRoot(), "b.ps").exists());
    }

    /**
     * Started in its own JVM by loggingWindowIsMadeUnlessDisabled: runs Cartorama's start (args
     * after the first) up to the Register dialog and writes the titles of the frames then to
     * args[0].
     */
    public static void main(final String[] args) throws Exception {
        // Cartorama.main runs on a daemon thread so it cannot keep this JVM alive; the JVM ends
        // through halt below.
        Thread start = new Thread(new Runnable() {
            public void run() {
                Cartorama.main(Arrays.copyOfRange(args, 1, args.length));
            }
        });
        start.setDaemon(true);
        start.start();
        // Polls every 200 ms, for up to 150 tries or 30 seconds, for a showing dialog.
        for (int tries = 0; tries < 150; tries++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    StringBuilder titles = new StringBuilder();
                    // Frame.getFrames lists every frame made in this JVM, and the child JVM holds
                    // only those that Cartorama's start made.
                    for (Frame f : Frame.getFrames()) {
                        titles.append(f.getTitle()).append('\n');
                    }
                    Files.write(new File(args[0]).toPath(), titles.toString().getBytes(StandardCharsets.UTF_8));
                    // halt ends the JVM at once, without shutdown hooks or closing Cartorama's
                    // windows; status 0 tells the parent the titles were written.
                    Runtime.getRuntime().halt(0);
                }
            }
        }
        // Status 1 means no dialog appeared in time, which fails the parent's assertion on
        // waitFor.
        Runtime.getRuntime().halt(1);
    }

    /**
     * Starts this class's main in a child JVM with the current class path and a new empty
     * preferences folder, passing the titles file, then -s, then the given options.
     */
    private String framesAtTheGate(String... options) throws Exception {
        // The option count keeps the file names of the two calls in one test apart.
        File titles = new File(folder.getRoot(), "titles" + options.length);
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.util.prefs.userRoot=" + folder.newFolder(), "-cp", System.getProperty("java.class.path"),
                CartoramaTest.class.getName(), titles.getPath(), "-s"));
        command.addAll(Arrays.asList(options));
        // inheritIO sends the child's output to this test's output; exit status 0 means a dialog
        // was reached and the titles were written.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return new String(Files.readAllBytes(titles.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void loggingWindowIsMadeUnlessDisabled() throws Exception {
        // Without options a logging window frame exists by the time the dialog shows; with -g it
        // does not.
        assertTrue(framesAtTheGate().contains("Cartorama logging window"));
        assertFalse(framesAtTheGate("-g").contains("Cartorama logging window"));
    }

    @Test
    public void menusHoldTheActionsAndExpertModeAddsTwoSubmenus() {
        // The fourth argument turns expert mode on; both bars are built from the same actions and
        // hints.
        MenuBar plain = new MenuBar(actionsModel, frame, resourcesModel, false, mainPanel.getRenderingHintsModel());
        MenuBar expert = new MenuBar(actionsModel, frame, resourcesModel, true, mainPanel.getRenderingHintsModel());
        assertEquals("File", plain.getMenu(0).getText());
        // The second menu has 3 items plain and 6 in expert mode, where items 4 and 5 are the two
        // submenus.
        assertEquals(3, plain.getMenu(1).getItemCount());
        assertEquals(6, expert.getMenu(1).getItemCount());
        assertEquals("Look and Feel", expert.getMenu(1).getItem(4).getText());
        assertEquals("Rendering Hints", expert.getMenu(1).getItem(5).getText());
        JMenu file = plain.getMenu(0);
        // Exit is the last item of the File menu.
        assertEquals(actionsModel.getExitAction(), file.getItem(file.getItemCount() - 1).getAction());
        assertEquals("Print...", file.getItem(5).getText());

        // The first item of the second menu toggles antialiasing: after a click the hint is on or
        // off and differs from before.
        Object before = mainPanel.getRenderingHintsModel().getRenderingHints().get(RenderingHints.KEY_ANTIALIASING);
        plain.getMenu(1).getItem(0).doClick();
        Object after = mainPanel.getRenderingHintsModel().getRenderingHints().get(RenderingHints.KEY_ANTIALIASING);
        assertTrue(after == RenderingHints.VALUE_ANTIALIAS_ON || after == RenderingHints.VALUE_ANTIALIAS_OFF);
        assertTrue(after != before);
    }

    @Test
    public void preferencesApplyStoresTheRestoreChoiceAndTheLabelIsFound() {
        assertEquals("Preferences...", actionsModel.getPreferencesAction().getValue(Action.NAME));
        assertEquals("Preferences", resourcesModel.getPropertiesModel().getValue("action.preferences.label"));
        // The stored value starts true, so clicking the check box unchecks it.
        resourcesModel.getPropertiesModel().setValue("mainFrame.restoreOnStartup", Boolean.TRUE);
        PreferencesView view = new PreferencesView(resourcesModel, resourcesModel.getPropertiesModel());
        find(view, "Restore window position and size on startup").doClick();
        // Clicking the check box alone leaves the stored value as it was; only Apply writes the
        // unchecked state.
        assertEquals(Boolean.TRUE, resourcesModel.getPropertiesModel().getValue("mainFrame.restoreOnStartup"));
        find(view, "Apply").doClick();
        assertEquals(Boolean.FALSE, resourcesModel.getPropertiesModel().getValue("mainFrame.restoreOnStartup"));
    }

    /**
     * Depth-first search of nested containers for the first button whose text matches exactly;
     * null if there is none.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton button = find((Container) component, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheAboutWindow() throws Exception {
        // The frame is sized, shown and the About action fired in one run on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setSize(1000, 720);
                frame.setVisible(true);
                actionsModel.getAboutAction().actionPerformed(new ActionEvent(frame, 0, null));
            }
        });
        boolean shown = false;
        // Any visible AboutWindow among all windows passes; a hidden one does not count.
        for (Window window : Window.getWindows()) {
            shown |= window instanceof AboutWindow && window.isVisible();
        }
        assertTrue(shown);
    }
}
