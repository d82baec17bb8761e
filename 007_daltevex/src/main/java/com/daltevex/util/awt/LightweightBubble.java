/*
 * A Swing label that paints its text over a background filled through an alpha composite, half
 * transparent by default. Screen painting adds the optional rendering hints and applies the
 * composite. Printing skips both, so a printed background is opaque.
 */
package com.daltevex.util.awt;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import com.daltevex.util.java2d.RenderingHintsModel;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class LightweightBubble extends JComponent {
    private AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
    private String text;
    /**
     * Null when the bubble keeps the hints of the graphics it is painted with.
     */
    private RenderingHintsModel renderingHintsModel;

    public LightweightBubble(String text) {
        this.text = text;
        setFocusable(false);
    }

    public LightweightBubble(String text, RenderingHintsModel renderingHintsModel) {
        this(text);
        this.renderingHintsModel = renderingHintsModel;
    }

    public void setAlpha(AlphaComposite ac) {
        myAlpha = ac;
        repaint();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        // The width is the text width plus 2, one pixel for the left inset used in draw and one
        // spare; the height is the font's line height.
        Dimension d = new Dimension(fm.stringWidth(text) + 2, fm.getHeight());
        return d;
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            g2.addRenderingHints(renderingHintsModel.getRenderingHints());
        }

        draw(g2, true);
    }

    protected void printComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        draw(g2, false);
    }

    public void draw(Graphics2D g2, boolean alphaComposition) {
        FontMetrics fm = g2.getFontMetrics();
        Composite oldAC = g2.getComposite();

        int x = 1;
        // Placing the baseline at the ascent puts the top of the tallest glyphs at y = 0.
        int y = fm.getAscent();

        // Only the background fill uses myAlpha. The old composite comes back before the text, so
        // the text keeps whatever composite the graphics arrived with.
        if (alphaComposition) {
            g2.setComposite(myAlpha);
        }
        g2.setColor(getBackground());
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (alphaComposition) {
            g2.setComposite(oldAC);
        }
        g2.setColor(getForeground());
        g2.drawString(text, x, y);
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void updateUI() {
        // This runs after super.updateUI, so the tree font replaces the one the look and feel just
        // installed and is set again on every look-and-feel change.
        super.updateUI();
        setFont(UIManager.getFont("Tree.font"));
    }
}
