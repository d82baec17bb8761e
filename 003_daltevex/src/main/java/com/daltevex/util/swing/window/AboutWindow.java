package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.license.LicenseModel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.border.KunststoffButtonBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;

/**
 * Displays an about window.
 */
public class AboutWindow extends JWindow {

    /**
     * All the work happens in the constructor, so creating the instance is enough to show the
     * window. The application model must not be null, since its license model is read
     * unconditionally.
     */
    public AboutWindow(final ResourcesModel resourceModel, String filename, final String version, final JFrame frame, final ApplicationModel applicationModel) {
        super(frame);

        URL resource = resourceModel.getUrl(filename);
        JLabel backgroundLabel = new JLabel(new ImageIcon(resource)) {

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);

                // Drawing after super.paintComponent puts the version on top of the image, with
                // its baseline at x=364, y=80 in label coordinates.
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setColor(new Color(65, 75, 83));
                g.drawString(version, 364, 80);
            }
        };
        // A null layout makes every child keep the explicit bounds set below. The label's own
        // preferred size still comes from its icon, not from the children.
        backgroundLabel.setLayout(null);

        final LicenseModel licenseModel = applicationModel.getLicenseModel();
        // The license holder block appears only when a license model exists. Its second line
        // appears only if there is an expiration date, shown as a long US-style date.
        if (licenseModel != null) {
            Rectangle licenseBounds = new Rectangle(20, 130, 365, 40);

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
            license.setForeground(Color.white);
            license.setFont(MetalLookAndFeel.getControlTextFont());
            backgroundLabel.add(license);
            license.setBounds(licenseBounds);
        }

        // Shown whether or not a license model exists, using the about.license property.
        Rectangle licenseBounds = new Rectangle(20, 170, 365, 50);
        JTextPane license = new JTextPane();
        StyleConstants.setAlignment(license.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        license.setText((String) resourceModel.getPropertiesModel().getValue("about.license"));
        license.setOpaque(false);
        license.setEditable(false);
        license.setForeground(Color.white);
        license.setFont(MetalLookAndFeel.getControlTextFont());
        backgroundLabel.add(license);
        license.setBounds(licenseBounds);

        JTextPane thirdParty = new JTextPane();
        StyleConstants.setAlignment(thirdParty.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        thirdParty.setText((String) resourceModel.getPropertiesModel().getValue("about.thirdparty"));
        thirdParty.setOpaque(false);
        thirdParty.setEditable(false);
        thirdParty.setForeground(Color.white);
        // The smaller Metal sub-text font and a 110-pixel-high box give the third-party notice
        // more lines.
        thirdParty.setFont(MetalLookAndFeel.getSubTextFont());
        backgroundLabel.add(thirdParty);
        thirdParty.setBounds(20, 210, 365, 110);

        JButton okButton = new JButton("Ok");
        okButton.setForeground(Color.white);
        okButton.setBackground(new Color(118, 146, 183));
        okButton.setBorder(new KunststoffButtonBorder(new Color(108, 136, 163), new Color(128, 156, 203), new Color(36, 76, 148)));
        backgroundLabel.add(okButton);
        // Centers the button on x=187: a preferred width of 40 puts its left edge at 187 - 20 =
        // 167.
        okButton.setLocation(187 - okButton.getPreferredSize().width / 2, 320);
        okButton.setSize(okButton.getPreferredSize());
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AboutWindow.this.setVisible(false);
                AboutWindow.this.dispose();
            }
        });

        JTextPane copyright = new JTextPane();
        copyright.setText((String) resourceModel.getPropertiesModel().getValue("about.copyright"));
        StyleConstants.setAlignment(copyright.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        copyright.setOpaque(false);
        copyright.setEditable(false);
        copyright.setForeground(Color.white);
        copyright.setFont(MetalLookAndFeel.getControlTextFont());
        backgroundLabel.add(copyright);
        copyright.setBounds(0, 360, 400, 40);

        getContentPane().add(backgroundLabel, BorderLayout.CENTER);
        // No pack call is made, so the window is sized explicitly to this preferred size, which is
        // the image size.
        Dimension labelSize = backgroundLabel.getPreferredSize();

        if (frame != null) {
            Point location = frame.getLocationOnScreen();
            Dimension frameSize = frame.getSize();
            // A frame at (100, 100) sized 800x600 with a 400x400 label gives diffX=400, diffY=200
            // and a window at (300, 200). A label larger than the frame gives negative differences
            // and overhangs evenly. getLocationOnScreen requires the frame to be showing.
            int diffX = frameSize.width - labelSize.width;
            int diffY = frameSize.height - labelSize.height;
            setLocation(location.x + diffX / 2, location.y + diffY / 2);
            setSize(labelSize);
        } else {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Without a frame, the same centering uses the screen size from the default toolkit.
            setLocation(screenSize.width / 2 - labelSize.width / 2, screenSize.height / 2 - labelSize.height / 2);
            setSize(labelSize);
        }

        setVisible(true);
    }
}
