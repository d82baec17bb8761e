/*
 * Builds the main frames of both programs, MFrame and MXFrame, from the same English resources
 * model and exit action, then checks titles, default size, the bounds written on exit, the timed
 * splash window, the About window, and MXFrame's busy state and splash fade. Every test makes real
 * windows, so a display is needed. A LookAndFeelAction passed to a frame can change global Swing
 * state, which is why the @After method puts the look back. Two tests sleep 1500 ms so that timers
 * on the event thread can finish.
 */
package com.daltevex.util.swing.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.cartorama.CartoramaResource;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.animation.FadeAwayTimer;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.AboutWindow;
import com.daltevex.util.swing.window.SplashWindow;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.After;
import org.junit.Test;

/**
 * The main frames of both programs, built as their mains build them, with the splash, About and
 * Exit that belong to them.
 */
public class MFrameTest {
    /**
     * JUnit creates a new instance for each test method, so this holds the look-and-feel that was
     * in place just before that test ran.
     */
    private final String savedLook = UIManager.getLookAndFeel().getClass().getName();

    /** Puts back the look-and-feel, theme and UIManager entries that other tests see. */
    @After
    public void restoreLook() throws Exception {
        // Clearing the defaults drops any entries a test added, and setLookAndFeel then fills them
        // again from the restored look. Ocean is set first so that, if the saved look is Metal, it
        // takes Ocean colours rather than a theme a test left behind.
        UIManager.getDefaults().clear();
        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
        UIManager.setLookAndFeel(savedLook);
    }

    /**
     * The name given here is what the frame titles and the About action's label are expected to
     * start with.
     */
    static final ApplicationModel APP = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", CartoramaResource.class, "2005-2007");

    static ResourcesModel resources() {
        // The locale is fixed to English because the About test compares the action's label text.
        return ResourcesFactory.getResourceModel(CartoramaResource.class, CartoramaResource.class, Locale.ENGLISH, new String[0]);
    }

    static ExitAction exitAction(ResourcesModel resourcesModel) {
        ExitAction exitAction = new ExitAction(resourcesModel, resourcesModel.getPropertiesModel());
        // The exit test relies on this close operation, since it checks that the frame has been
        // disposed after the action runs.
        exitAction.setCloseOperation(ExitAction.DISPOSE_ON_CLOSE);
        return exitAction;
    }

    @Test
    public void frameHasTitleDefaultSizeAndPaintsAtOnce() {
        ResourcesModel resourcesModel = resources();
        // a paint as soon as the frame shows, before its constructor has ended, finds the hints model
        MFrame frame = new MFrame(APP, resourcesModel, new CartoramaResource(), exitAction(resourcesModel), false, new LookAndFeelAction("metal")) {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                // A 10x10 off-screen image is enough: the test only needs painting to finish
                // without an exception, not any particular pixels.
                paintComponents(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
            }
        };
        try {
            assertEquals("Cartorama", frame.getTitle());
            // exitStoresBoundsAndDisposes expects these same numbers, 1000 and 720, to be written
            // to the properties on exit.
            assertEquals(new Dimension(1000, 720), frame.getSize());
            // The title becomes the application name, then " - ", then the file name.
            frame.setFile(new File("world.gen"));
            assertEquals("Cartorama - world.gen", frame.getTitle());
        } finally {
            // Disposing in finally frees the native window even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void exitStoresBoundsAndDisposes() {
        ResourcesModel resourcesModel = resources();
        ExitAction exitAction = exitAction(resourcesModel);
        MFrame frame = new MFrame(APP, resourcesModel, new CartoramaResource(), exitAction, false, null);
        // A width of 1 is planted first, so reading 1000 afterwards proves that the exit action
        // wrote the frame's current width rather than finding the value already there.
        resourcesModel.getPropertiesModel().setValue("mainFrame.width", 1);
        exitAction.actionPerformed(new ActionEvent(this, 0, null));
        assertEquals(1000, resourcesModel.getPropertiesModel().getValue("mainFrame.width"));
        assertEquals(720, resourcesModel.getPropertiesModel().getValue("mainFrame.height"));
        // isDisplayable turns false once dispose has released the native resources.
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void splashClosesAfterItsTime() throws Exception {
        SplashWindow splash = new SplashWindow(resources(), "splash.jpg", APP, null, 300, true);
        assertTrue(splash.isShowing());
        // 1500 ms is well past the splash time of 300, which leaves room for the timer on the
        // event thread to hide the splash.
        Thread.sleep(1500);
        assertFalse(splash.isShowing());
    }

    @Test
    public void aboutOpensTheAboutWindow() throws Exception {
        AboutAction about = new AboutAction(resources(), "about.jpg", APP, null);
        assertEquals("About Cartorama...", about.getValue(AboutAction.NAME));
        // invokeAndWait runs the action on the event thread and returns only when it is done, so
        // the About window exists before the window list is scanned.
        SwingUtilities.invokeAndWait(() -> about.actionPerformed(new ActionEvent(this, 0, null)));
        AboutWindow window = null;
        // The action returns no window, so the test looks for it among all windows. Only a showing
        // AboutWindow counts, and if several are showing, the last one found is used.
        for (Window w : Window.getWindows()) {
            if (w instanceof AboutWindow && w.isShowing()) {
                window = (AboutWindow) w;
            }
        }
        assertEquals(400, window.getWidth());
        window.dispose();
    }

    @Test
    public void swingxFrameMarksFileBusyStateAndFadesItsSplash() throws Exception {
        ResourcesModel resourcesModel = resources();
        MXFrame frame = new MXFrame(APP, resourcesModel, new CartoramaResource(), exitAction(resourcesModel), true, true);
        try {
            frame.setFilename("plan.miv");
            frame.setModified(true);
            // The "*" after the file name marks the modified state.
            assertEquals("Cartorama - plan.miv*", frame.getTitle());
            frame.setWaiting(true);
            assertFalse(frame.getContentPane().isEnabled());
            frame.setWaiting(false);
            assertTrue(frame.getContentPane().isEnabled());
            JComponent splash = frame.getSplashPanel().getComponent();
            // At first the splash panel is visible and sits directly on the frame's layered pane,
            // above the content pane.
            assertTrue(splash.isVisible() && splash.getParent() == frame.getLayeredPane());
            // After the 1500 ms sleep the fade must be over: the panel is hidden and its alpha is
            // exactly 0, since a delta of 0f allows no rounding.
            new FadeAwayTimer(0, 200L, frame.getSplashPanel()).start();
            Thread.sleep(1500);
            assertFalse(splash.isVisible());
            assertEquals(0f, frame.getSplashPanel().getAlpha(), 0f);
        } finally {
            frame.dispose();
        }
    }
}
