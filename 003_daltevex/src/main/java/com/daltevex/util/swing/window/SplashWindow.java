package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.license.LicenseModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;

/**
 * Displays a splash window at the beginning of the application and
 * disappears automatically after a certain time.
 */
public class SplashWindow extends JWindow {

    public SplashWindow(ResourcesModel resourceModel, String filename, final ApplicationModel applicationModel, JFrame frame,
            int waitTime) {
        this(resourceModel, filename, applicationModel, frame, waitTime, false);
    }

    public SplashWindow(
            ResourcesModel resourceModel, String filename, final ApplicationModel applicationModel, JFrame frame,
            int waitTime, boolean displayCopyright) {
        super(frame);
        URL url = resourceModel.getUrl(filename);

        JLabel backgroundLabel = new JLabel(new ImageIcon(url)) {

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setColor(new Color(65, 75, 83));
                // The version is read from the application model on every repaint and drawn over
                // the image with its baseline at x=364, y=80.
                g.drawString(applicationModel.getVersion(), 364, 80);
            }
        };
        // With a null layout the panes keep the bounds set on them, and the label's preferred size
        // comes from its icon alone.
        backgroundLabel.setLayout(null);

        final LicenseModel licenseModel = applicationModel.getLicenseModel();
        if (licenseModel != null) {
            // This block spans the full 400-pixel width in the same dark color as the version.
            Rectangle licenseBounds = new Rectangle(0, 130, 400, 40);

            Date expirationDate = licenseModel.getExpirationDate();
            String username = licenseModel.getUsername();
            JTextPane license = new JTextPane();
            String text = "Licensed to " + username + "\n";
            if (expirationDate != null) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
                text += "Expiration date: " + df.format(expirationDate);
            }
            license.setText(text);
            StyleConstants.setAlignment(license.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
            license.setOpaque(false);
            license.setEditable(false);
            license.setForeground(new Color(65, 75, 83));
            license.setFont(MetalLookAndFeel.getControlTextFont());
            backgroundLabel.add(license);
            license.setBounds(licenseBounds);
        }

        if (displayCopyright) {
            Rectangle copyrightBounds = new Rectangle(0, 187, 400, 40);
            JTextPane copyright = new JTextPane();
            copyright.setText((String) resourceModel.getPropertiesModel().getValue("about.copyright"));
            StyleConstants.setAlignment(copyright.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
            copyright.setOpaque(false);
            copyright.setEditable(false);
            copyright.setForeground(new Color(65, 75, 83));
            copyright.setFont(MetalLookAndFeel.getControlTextFont());
            backgroundLabel.add(copyright);
            copyright.setBounds(copyrightBounds);
        }

        getContentPane().add(backgroundLabel, BorderLayout.CENTER);

        // pack sizes the window to the label's preferred size, the image size, which the centering
        // below also uses.
        pack();

        Dimension labelSize = backgroundLabel.getPreferredSize();

        if (frame != null) {
            Point location = frame.getLocationOnScreen();
            Dimension frameSize = frame.getSize();
            // Half of each difference centers the window on the frame: an 800x600 frame with a
            // 400x400 label shifts it 200 right and 100 down from the frame's corner.
            int diffX = frameSize.width - labelSize.width;
            int diffY = frameSize.height - labelSize.height;
            setLocation(location.x + diffX / 2, location.y + diffY / 2);
        } else {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation(screenSize.width / 2 - labelSize.width / 2,
                    screenSize.height / 2 - labelSize.height / 2);
        }

        // Pressing anywhere on the window closes it before the wait time ends.
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                setVisible(false);
                dispose();
            }
        });

        startTimer(waitTime);
    }

    /**
     * Shows the window immediately, so it is called only once the window is built. waitTime is in
     * milliseconds. A negative value makes Thread.sleep throw, which is logged, and the window
     * then stays open.
     */
    public void startTimer(int waitTime) {
        final int pause = waitTime;
        final Runnable closerRunner = new Runnable() {

            public void run() {
                setVisible(false);
                dispose();
            }
        };

        Runnable waitRunner = new Runnable() {

            public void run() {
                try {
                    Thread.sleep(pause);
                    // invokeAndWait runs the hide and dispose on the event thread as Swing
                    // requires, and blocks the splash thread until they finish.
                    SwingUtilities.invokeAndWait(closerRunner);
                } catch (Exception e) {
                    // An interrupted sleep or a failure inside the closer is only logged.
                    Logging.getInstance().process(e);
                }
            }
        };

        setVisible(true);
        // Waiting on a separate named thread keeps both the caller and the event thread free.
        Thread splashThread = new Thread(waitRunner, "SplashThread");
        splashThread.start();
    }
}
