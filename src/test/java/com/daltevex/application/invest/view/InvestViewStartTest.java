/*
 * Runs InvestView's main entry point on its own thread and checks how it starts and ends, stopping
 * any System.exit with a SecurityManager before it can end the JVM. The start helper launches
 * main, and each test then drives the dialogs through Gui and reads the status the trap recorded.
 * Each test gets its own temporary folder for the compiled history and template files, and after
 * each test the trap is removed and every window is disposed.
 */
package com.daltevex.application.invest.view;

import com.daltevex.application.invest.InvestFixture;
import com.daltevex.application.invest.view.graph.HistoryXYDatasetAdapter;
import com.daltevex.util.date.DateHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts and ends of InvestView that leave through System.exit, which is trapped here. */
public class InvestViewStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Allows every permission except exit. An exit call records its status and throws, which
     * unwinds the caller instead of ending the JVM.
     */
    static class ExitTrap extends SecurityManager {
        /**
         * Stays null until the code under test calls exit. It is volatile because it is written on
         * the thread that calls exit and read by the test thread.
         */
        volatile Integer status;

        public void checkPermission(Permission permission) {
        }

        /**
         * Throwing here is what keeps the JVM alive, and the message carries the status so a stack
         * trace shows which exit was stopped.
         */
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    private final ExitTrap trap = new ExitTrap();

    @Before
    public void trapExit() {
        System.setSecurityManager(trap);
    }

    @After
    public void release() {
        // Removing the trap before the windows are disposed lets a later real exit behave
        // normally, and disposing every window keeps frames from leaking into the next test.
        System.setSecurityManager(null);
        for (Window w : Window.getWindows())
            w.dispose();
    }

    private Thread start(String... args) {
        // Main runs off the test thread so the test thread stays free to answer the dialogs that
        // main waits on.
        Thread main = new Thread(() -> {
            try {
                InvestView.main(args);
            } catch (SecurityException exit) {
                // the trapped exit ends the start
            }
        });
        // The thread is returned so callers can join it with a timeout instead of blocking on a
        // dialog that nobody answers.
        main.start();
        return main;
    }

    /** A history that cannot be read is reported like a missing one, then the program exits with 0. */
    @Test
    public void unreadableHistory() throws Exception {
        File corrupt = tmp.newFile("h.miv");
        Files.write(corrupt.toPath(), "not a history".getBytes());
        // Text that is not a history file is enough to make reading fail.
        Thread main = start("--history-file", corrupt.getPath(), "--disable-logging");
        assertEquals("Could not locate history file", Gui.answer());
        // The join waits at most 10 s for the thread to reach the trapped exit. The assertion
        // below then fails with a null status if the exit never came.
        main.join(10000);
        assertEquals(Integer.valueOf(0), trap.status);
    }

    /**
     * Without a template the user names a new one, which is created with the offer's link
     * sheet; the date fields span Time, which the sample history, shorter than 20 years, lowers.
     */
    @Test
    public void createsTemplate() throws Exception {
        File miv = InvestFixture.compileHistory(tmp.getRoot());
        File template = new File(tmp.getRoot(), "new.xlt");
        Thread main = start("--history-file", miv.getPath(), "--disable-logging");
        // No template file is given, so the run asks for one, and the test names a file that does
        // not exist yet.
        Gui.choose(template);
        assertTrue(Gui.answer().toString().contains("does not exist. Create it?"));
        main.join(20000);
        List<JSpinner> dates = Gui.all(Gui.frame(), JSpinner.class);
        // Only the date spinners are kept. Their order is history start, history end, forecast
        // start, forecast end, as the two assertions below use it.
        dates.removeIf(spinner -> !(spinner.getModel() instanceof SpinnerDateModel));
        double time = new InvestFixture.Models(InvestFixture.read(miv)).controlModel.getTime().getValue();
        assertTrue(time < 20);
        // The first date must be exactly Time years before the second. For example, with Time 8,
        // an end date eight years after the start passes.
        assertEquals(DateHelper.substractYears((Date) dates.get(1).getValue(), time), dates.get(0).getValue());
        assertEquals(DateHelper.addYears((Date) dates.get(2).getValue(), time), dates.get(3).getValue());
        try (FileInputStream in = new FileInputStream(template)) {
            // Cell B4 of the new template's link sheet must hold the currency the created template
            // starts with.
            assertEquals("CHF", new HSSFWorkbook(in).getSheet("InvestView Link").getRow(3).getCell(1).getStringCellValue());
        }
    }

    /** A template's currency, strategy and time show as if they were chosen by hand. */
    @Test
    public void startsWithTemplate() throws Exception {
        File miv = InvestFixture.compileHistory(tmp.getRoot());
        InvestFixture.Models byHand = new InvestFixture.Models(InvestFixture.read(miv));
        // The same choices are made by hand here and written to a template, so the started program
        // can be compared with these models.
        byHand.controlModel.setSelectedCurrency(1);
        byHand.controlModel.setSelectedStrategy(1);
        byHand.controlModel.getTime().setValue(this, 8);
        HSSFWorkbook wb = new HSSFWorkbook();
        byHand.offerModel.writeSheet(wb, wb.createSheet("InvestView Link"));
        File template = new File(tmp.getRoot(), "t.xlt");
        try (FileOutputStream out = new FileOutputStream(template)) {
            wb.write(out);
        }
        start("--history-file", miv.getPath(), "--template-file", template.getPath(), "--disable-logging").join(20000);
        JFrame frame = Gui.frame();
        XYDataset shown = Gui.all(frame, ChartPanel.class).get(0).getChart().getXYPlot().getDataset();
        XYDataset expected = new HistoryXYDatasetAdapter(byHand.historyDataModel);
        int last = expected.getItemCount(1) - 1;
        assertEquals(expected.getItemCount(1), shown.getItemCount(1));
        // Item count and last value of series 1 are compared, with a tolerance of 1e-6 on the
        // value.
        assertEquals(expected.getYValue(1, last), shown.getYValue(1, last), 1e-6);
        List<JSpinner> dates = Gui.all(frame, JSpinner.class);
        dates.removeIf(spinner -> !(spinner.getModel() instanceof SpinnerDateModel));
        assertEquals(byHand.controlModel.getHistoryStartDate().getValue(), dates.get(0).getValue());
        assertEquals(byHand.controlModel.getForecastEndDate().getValue(), dates.get(3).getValue());
    }

    /** File › Exit closes the window and exits with 0. */
    @Test
    public void exits() throws Exception {
        File miv = InvestFixture.compileHistory(tmp.getRoot());
        File template = new File(tmp.getRoot(), "t.xlt");
        try (FileOutputStream out = new FileOutputStream(template)) {
            // An empty workbook is enough for a template here, because this test only needs the
            // program to start.
            new HSSFWorkbook().write(out);
        }
        start("--history-file", miv.getPath(), "--template-file", template.getPath(), "--disable-logging").join(20000);
        JFrame frame = Gui.frame();
        Gui.pick("File", "Exit");
        // The test polls every 50 ms, for at most 100 rounds or 5 s, until the trap has seen the
        // exit.
        for (int i = 0; i < 100 && trap.status == null; i++)
            Thread.sleep(50);
        assertEquals(Integer.valueOf(0), trap.status);
        assertFalse(frame.isDisplayable());
    }
}
