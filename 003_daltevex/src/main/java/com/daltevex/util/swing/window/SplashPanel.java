package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.license.LicenseModel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.Translucent;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The content of SplashWindow as a component for a layered pane, drawn with an alpha value so
 * that a timer can fade it away.
 */
public class SplashPanel extends JComponent implements Translucent {
    private final ImageIcon image;
    private final ApplicationModel applicationModel;
    private final String copyright;
    /**
     * Starts fully visible; setAlpha keeps the value within [0,1].
     */
    private float alpha = 1f;

    public SplashPanel(ResourcesModel resourcesModel, String filename, ApplicationModel applicationModel, boolean displayCopyright) {
        this.image = new ImageIcon(resourcesModel.getUrl(filename));
        this.applicationModel = applicationModel;
        this.copyright = displayCopyright ? (String) resourcesModel.getPropertiesModel().getValue("about.copyright") : null;
        setOpaque(false);
    }

    public JComponent getComponent() {
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        // Clamped because AlphaComposite.getInstance rejects an alpha outside [0,1]: 1.2 becomes 1
        // and -0.1 becomes 0.
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(image.getIconWidth(), image.getIconHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so the composite and the hint do not carry over to the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        image.paintIcon(this, g2, 0, 0);
        g2.setColor(new Color(65, 75, 83));
        g2.setFont(MetalLookAndFeel.getControlTextFont());
        // The version is drawn at fixed pixel coordinates measured from the image's top-left
        // corner, not centred like the other lines.
        g2.drawString(applicationModel.getVersion(), 364, 80);
        LicenseModel licenseModel = applicationModel.getLicenseModel();
        if (licenseModel != null) {
            drawCentered(g2, "Licensed to " + licenseModel.getUsername(), 145);
            Date expirationDate = licenseModel.getExpirationDate();
            if (expirationDate != null) {
                drawCentered(g2, "Expiration date: " + DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(expirationDate), 160);
            }
        }
        if (copyright != null) {
            drawCentered(g2, copyright, 202);
        }
        g2.dispose();
    }

    private void drawCentered(Graphics2D g2, String text, int y) {
        // x = (width - text width) / 2, so a 120-pixel text on a 400-pixel panel starts at 140;
        // text wider than the panel gets a negative x and is clipped on both sides.
        g2.drawString(text, (getWidth() - g2.getFontMetrics().stringWidth(text)) / 2, y);
    }
}
