/*
 * Main application window that sizes and places itself from stored properties and paints its
 * children with hints from a RenderingHintsModel. The full constructor links the exit and
 * look-and-feel actions to this frame and restores or resets its bounds. It sends the close button
 * to the exit action, creates its own hints model, then shows the frame and, if asked, a splash
 * window. A listener on the hints model repaints the frame when hints change, and paintComponents
 * applies the current hints before drawing children. dispose detaches both listeners and strips
 * the frame before the Swing disposal runs.
 */
package com.daltevex.util.swing.frame;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.resources.Resource;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.SplashWindow;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MFrame extends JFrame {

    private RenderingHintsModel renderingHintsModel;
    private ApplicationModel applicationModel;
    private ExitAction exitAction;

    /**
     * A single instance is held so the same object can be added in a constructor and removed in
     * dispose; repaint(500) schedules a repaint within 500 ms.
     */
    private final RenderingHintsListener listener = new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event) {
            repaint(500);
        }
    };

    /**
     * Only attaches to the given model: the application model and exit action stay null, no window
     * listener is added and the frame is not shown, so closing keeps JFrame's default behaviour.
     */
    public MFrame(RenderingHintsModel renderingHintsModel) throws HeadlessException {
        this.renderingHintsModel = renderingHintsModel;
        this.renderingHintsModel.addRenderingHintsListener(listener);
    }

    public MFrame(ApplicationModel applicationModel, ResourcesModel resourcesModel, Resource resource, ExitAction exitAction, boolean isSplashEnabled, LookAndFeelAction lookAndFeelAction) {
        super();
        // ---------------------------------------------------------------------
        // UI Initialization
        // ---------------------------------------------------------------------
        this.exitAction = exitAction;
        this.applicationModel = applicationModel;
        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        setTitle(applicationModel.getName());
        exitAction.setMainFrame(this);
        if (lookAndFeelAction != null) {
            lookAndFeelAction.setMainFrame(this);
            lookAndFeelAction.setResourcesModel(resourcesModel);
            // Applies the look and feel once, after the action has this frame and the resources,
            // so it takes effect before the frame is sized and shown.
            lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
            lookAndFeelAction = null;
        }


        // When restore-on-startup is absent or false, the stored size is reset to the defaults
        // before being read back; when it is true, the width and height keys must already hold
        // Integers or the unboxing casts fail.
        if (!(Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE)) {
            propertiesModel.setValue(resource.getMainFrameWidthKey(), resource.getMainFrameWidthDefaultValue());
            propertiesModel.setValue(resource.getMainFrameHeightKey(), resource.getMainFrameHeightDefaultValue());
        }

        int width = (Integer) propertiesModel.getValue(resource.getMainFrameWidthKey());
        int height = (Integer) propertiesModel.getValue(resource.getMainFrameHeightKey());
        if ((Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE)) {
            // Position is restored only when both X and Y keys exist; otherwise only the size is
            // applied.
            if (propertiesModel.isAvailable(resource.getMainFrameXKey()) && propertiesModel.isAvailable(resource.getMainFrameYKey())) {
                int x = (Integer) propertiesModel.getValue(resource.getMainFrameXKey());
                int y = (Integer) propertiesModel.getValue(resource.getMainFrameYKey());

                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                Rectangle bounds = ge.getMaximumWindowBounds();

                // Size is clamped to the usable screen area, the origin is shifted so the far edge
                // fits, then it is clamped at 0. With bounds 1280x800, x=1000 and width=600,
                // diffWidth is -320 and x becomes 680; x=-50 is not shifted and is set to 0 below.
                if (width > bounds.getWidth()) {
                    width = bounds.width;
                }
                if (height > bounds.getHeight()) {
                    height = bounds.height;
                }

                int diffWidth = bounds.width - (x + width);
                if (diffWidth < 0) {
                    x += diffWidth;
                }
                int diffHeight = bounds.height - (y + height);
                if (diffHeight < 0) {
                    y += diffHeight;
                }

                if (x < 0) {
                    x = 0;
                }
                if (y < 0) {
                    y = 0;
                }
                setBounds(x, y, width, height);
            } else {
                setSize(width, height);
            }
        } else {
            setSize(width, height);
        }

        // Swing does not close the frame itself; the window listener hands closing to the exit
        // action.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(windowListener);

        URL iconUrl = resourcesModel.getUrl("icon32x32.gif");
        if (iconUrl != null) {
            setIconImage(new ImageIcon(iconUrl).getImage());
        }

        // ---------------------------------------------------------------------
        // Model Initialization (before the frame is shown, since paintComponents reads it)
        // ---------------------------------------------------------------------
        renderingHintsModel = new SimpleRenderingHintsModel();
        // Each full-constructor frame owns a new model, reachable through getRenderingHintsModel,
        // whose changes trigger the listener's repaint.
        renderingHintsModel.addRenderingHintsListener(listener);

        setVisible(true);

        if (isSplashEnabled) {
            new SplashWindow(resourcesModel, "splash.jpg", applicationModel, this, 4000, true);
        }
    }

    @Override
    public void paintComponents(Graphics g) {
        // Hints are set before super.paintComponents so every child is drawn with them.
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paintComponents(g);
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    /**
     * With a file the title is the application name, " - " and the file name, e.g. "Editor -
     * notes.txt"; a null file gives the bare name. Without an application model the title is the
     * file name, or null.
     */
    public void setFile(File file) {
        if (applicationModel != null) {
            if (file != null) {
                setTitle(applicationModel.getName() + " - " + file.getName());
            } else {
                setTitle(applicationModel.getName());
            }
        } else {
            setTitle(file != null ? file.getName() : null);
        }
    }

    WindowAdapter windowListener = new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            exitAction.actionPerformed(
                    new ActionEvent(this, 0, null));
        }
    };

    @Override
    public void dispose() {
        // The listener on the hints model is removed before the model reference is dropped, so
        // later hint changes no longer reach this frame.
        setIconImage(null);
        exitAction = null;

        removeWindowListener(windowListener);
        renderingHintsModel.removeRenderingHintsListener(listener);
        renderingHintsModel = null;

        applicationModel = null;

        // Actions, child components and every remaining listener of each listed kind are cleared,
        // then the menu bar and root pane; super.dispose runs last.
        getRootPane().setActionMap(null);
        getContentPane().removeAll();
        removeAll();
        getLayeredPane().removeAll();
        getRootPane().removeAll();

        for (WindowListener l : getWindowListeners()) {
            removeWindowListener(l);
        }

        for (ComponentListener l : getComponentListeners()) {
            removeComponentListener(l);
        }

        for (WindowStateListener l : getWindowStateListeners()) {
            removeWindowStateListener(l);
        }

        for (WindowFocusListener l : getWindowFocusListeners()) {
            removeWindowFocusListener(l);
        }

        for (FocusListener l : getFocusListeners()) {
            removeFocusListener(l);
        }

        for (KeyListener l : getKeyListeners()) {
            removeKeyListener(l);
        }

        setJMenuBar(null);
        getLayeredPane().setActionMap(null);

        setRootPane(null);

        System.gc();

        super.dispose();
    }

    protected void finalize() throws Throwable {
        System.gc();
        super.finalize();
    }
}
