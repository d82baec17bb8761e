/*
 * Main application window built on JXFrame. The full constructor sizes and places the frame from a
 * properties model, restoring a saved position that it clamps to the union of all screen bounds,
 * or using default size and platform placement. Closing is routed through the exit action, or
 * disposes the window when there is none. The title is rebuilt from the application name, the
 * current file name and a modified flag whenever any of them changes. A rendering hints model
 * supplies hints to paintComponents, and waiting mode shows a lazily created progress panel as the
 * wait pane.
 */
package com.daltevex.util.swing;

import com.apple.eawt.Application;
import com.daltevex.application.ApplicationModel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.util.resources.Resource;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.RepaintRenderingHintsListener;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.waitwithstyle.PerformanceInfiniteProgressPanel;
import com.daltevex.util.swing.window.SplashPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXFrame;

/**
 * @see SplashPanel
 */
public class MXFrame extends JXFrame {
   private RenderingHintsModel renderingHintsModel;

   private ApplicationModel applicationModel;

   private Action exitAction;
   private RenderingHintsListener renderingHintsListener;
   private PerformanceInfiniteProgressPanel progressPanel;
   private File file;
   private String filename;
   private boolean modified = false;
   private Translucent splashPanel;

   /**
    * Handles closing because the default close operation is set to do nothing; the event's source
    * is this adapter, not the frame.
    */
   private WindowAdapter windowListener = new WindowAdapter() {
      /**
       * {@inheritDoc}
       */
      @Override
      public void windowClosing(WindowEvent e) {
         if (exitAction != null) {
            exitAction.actionPerformed(new ActionEvent(this, 0, null));
         }
         else {
            e.getWindow().dispose();
         }
      }
   };

   /**
    * Sets only the hints model used in paintComponents; none of the sizing, icon, close handling
    * or title setup of the other constructor runs.
    */
   public MXFrame(RenderingHintsModel renderingHintsModel) throws HeadlessException {
      this.renderingHintsModel = renderingHintsModel;
   }

   public MXFrame(ApplicationModel applicationModel, ResourcesModel resourcesModel, Resource resource, ExitAction exitAction, boolean isSplashEnabled, boolean defaultFrameSize) {
      this.exitAction = exitAction;
      this.applicationModel = applicationModel;

      final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

      // Runs before any file is set, so the title is just the application name when an application
      // model is given.
      updateTitle();

      // The exit action must be non-null here, otherwise this call throws.
      exitAction.setMainFrame(this);

      // When a default size is forced or restoring is off, the stored width and height are
      // overwritten with defaults, so the reads below get the defaults.
      if (defaultFrameSize || !(Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE)) {
         propertiesModel.setValue(resource.getMainFrameWidthKey(), resource.getMainFrameWidthDefaultValue());
         propertiesModel.setValue(resource.getMainFrameHeightKey(), resource.getMainFrameHeightDefaultValue());
      }

      int width = (Integer) propertiesModel.getValue(resource.getMainFrameWidthKey());
      int height = (Integer) propertiesModel.getValue(resource.getMainFrameHeightKey());

      // Same test as above, negated: only a restorable, non-forced start may reuse a saved
      // position.
      if (!defaultFrameSize && (Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE)) {
         int x = (Integer) propertiesModel.getValue(resource.getMainFrameXKey(), -1);
         int y = (Integer) propertiesModel.getValue(resource.getMainFrameYKey(), -1);

         // A missing position reads as -1, so either coordinate below zero falls back to platform
         // placement.
         if ((x >= 0) && (y >= 0)) {
            Rectangle bounds = new Rectangle();
            final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            // Bounds of every screen are merged; two 1920x1080 screens side by side give a
            // 3840x1080 rectangle.
            for (int j = 0; j < gs.length; j++) {
               GraphicsDevice gd = gs[j];
               GraphicsConfiguration gc = gd.getDefaultConfiguration();
               bounds = bounds.union(gc.getBounds());
            }

            if (width > bounds.getWidth()) {
               width = bounds.width;
            }

            if (height > bounds.getHeight()) {
               height = bounds.height;
            }

            // shift the frame back inside the screen bounds
            int diffWidth = bounds.width - (x + width);
            if (diffWidth < 0) {
               x = x + diffWidth;
            }

            int diffHeight = bounds.height - (y + height);
            if (diffHeight < 0) {
               y = y + diffHeight;
            }

            // After shifting, negative coordinates are clamped to zero so the top-left corner
            // stays on screen.
            if (x < 0) {
               x = 0;
            }

            if (y < 0) {
               y = 0;
            }

            setBounds(x, y, width, height);
         }
         else {
            setSize(width, height);
            try {
               // Runtimes without setLocationByPlatform fall back to centering the frame on the
               // screen.
               setLocationByPlatform(true);
            }
            catch (NoSuchMethodError e) {
               setLocationRelativeTo(null);
            }
         }
      }
      else {
         setSize(width, height);
         try {
            setLocationByPlatform(true);
         }
         catch (NoSuchMethodError e) {
            setLocationRelativeTo(null);
         }
      }

      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(windowListener);

      // The icon is only applied when the resource exists; the dock icon call uses the Apple
      // extension, and any failure from it is ignored so setIconImage still runs.
      final URL iconUrl = resourcesModel.getUrl("icon32x32.gif");
      if (iconUrl != null) {
         Image image = new ImageIcon(iconUrl).getImage();
         try {
            Application.getApplication().setDockIconImage(image);
         }
         catch (UnsatisfiedLinkError | NoClassDefFoundError | RuntimeException e) {
         }

         setIconImage(image);
      }

      // The frame is shown before the splash is added and before the hints model is created.
      setVisible(true);

      if (isSplashEnabled) {
         splashPanel = new SplashPanel(resourcesModel, "splash.jpg", applicationModel, true);
         // The splash sits on the popup layer above the content and is centered within the layered
         // pane.
         getLayeredPane().add(splashPanel.getComponent(), JLayeredPane.POPUP_LAYER, 0);
         SwingHelper.center(getLayeredPane(), splashPanel.getComponent());
      }

      // Replaces any earlier model; the listener field keeps a strong reference to the listener
      // registered here.
      renderingHintsModel = new SimpleRenderingHintsModel();
      renderingHintsListener = new RepaintRenderingHintsListener(this, 500L);
      renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
   }

   @Override
   public void paintComponents(Graphics g) {
      final Graphics2D g2 = (Graphics2D) g;

      // A null model, possible through the single-argument constructor, paints with the graphics'
      // existing hints.
      if (renderingHintsModel != null) {
         g2.setRenderingHints(renderingHintsModel.getRenderingHints());
      }

      super.paintComponents(g);
   }

   public RenderingHintsModel getRenderingHintsModel() {
      return renderingHintsModel;
   }

   public void setApplicationModel(ApplicationModel applicationModel) {
      this.applicationModel = applicationModel;
      updateTitle();
   }

   /**
    * Compares references, so a different but equal string still clears the file and rebuilds the
    * title.
    */
   public void setFilename(String filename) {
      if (this.filename != filename) {
         this.filename = filename;
         file = null;
         updateTitle();
      }
   }

   public void setFile(File file) {
      if (this.file != file) {
         this.file = file;

         // A null file also clears the file name, so the title drops back to the application name.
         if (file != null) {
            this.filename = file.getName();
         }
         else {
            this.filename = null;
         }

         updateTitle();
      }
   }

   public File getFile() {
      return file;
   }

   public String getFilename() {
      return filename;
   }

   public void setModified(boolean modified) {
      if (this.modified != modified) {
         this.modified = modified;
         updateTitle();
      }
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Builds titles such as "App - notes.txt*"; the modified marker appears only when a file name
    * is set, and a null application model leaves the title unchanged.
    */
   private void updateTitle() {
      if (applicationModel != null) {
         String title = applicationModel.getName();

         if (filename != null) {
            title = title + " - " + filename;

            if (modified) {
               title = title + "*";
            }
         }

         setTitle(title);
      }
   }

   @Override
   protected void finalize() throws Throwable {
      System.gc();
      // Stops the progress panel only if waiting mode ever created it.
      if (progressPanel != null) {
         progressPanel.stop();
      }
      super.finalize();
   }

   @Override
   public void setWaiting(boolean waiting) {
      // The progress panel is created and installed as the wait pane on the first call with true,
      // then reused.
      if (waiting && (progressPanel == null)) {
         progressPanel = new PerformanceInfiniteProgressPanel(false);
         setWaitPane(progressPanel);
      }

      super.setWaiting(waiting);
      validate();
      setWaitCursorVisible(waiting);
      // While waiting, the content pane is disabled and ignores repaint requests; both are undone
      // when waiting ends.
      getContentPane().setIgnoreRepaint(waiting);
      getContentPane().setEnabled(!waiting);
      if (waiting) {
         progressPanel.start();
      }
      else if (progressPanel != null) {
         progressPanel.stop();
      }
      validate();
      repaint();
   }

   /**
    * A null action makes closing the window dispose it instead.
    */
   public void setExitAction(Action exitAction) {
      this.exitAction = exitAction;
   }

   /**
    * Returns null unless the splash was enabled in the constructor.
    */
   public Translucent getSplashPanel() {
      return splashPanel;
   }
}
