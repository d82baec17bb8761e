/*
 * Paints a bevelled push button with its label near the left inset, and selects itself in a
 * ButtonModel when the mouse is released. A press sets a depressed flag, which swaps the raised
 * bevel for a flat dark frame and shifts the text; the release clears the flag before notifying
 * the model. Colours come from the PropertiesModel under this runtime class. They are re-read
 * whenever the properties change, together with the light and dark shades derived from the
 * background. Size bounds are measured once, from a shared static font.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class CenteredButtonView extends ButtonView {

    public CenteredButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel) {
        // Fields
        this.buttonModel = buttonModel;
        this.label = label;

        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        FontMetrics fontMetrics = getFontMetrics(font);
        // Three extra pixels of height and six of width leave room for the one-pixel bevel lines
        // and the text offset; for example, a label 40 pixels wide gives a minimum width of 46.
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
        minimumWidth = fontMetrics.stringWidth(label) + 6;

        // Listeners
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateScreenValues();
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                buttonDepressed = true;
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                buttonDepressed = false;
                repaint();
                // Selection is reported only on release, so a press alone changes nothing but the
                // drawn look.
                buttonModel.setSelected(CenteredButtonView.this);
            }
        });
    }


    public void setLabel(final Object source, final String label) {
        this.label = label;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        // Horizontal edges span the current width, while vertical edges stop at the measured
        // minimum height, so a taller component shows plain background below the frame.
        if (buttonDepressed) {
            g.setColor(darkColor);
            g.drawLine(0, 0, screenWidth - 2, 0);
            g.drawLine(0, 0, 0, minimumHeight - 2);
            g.drawLine(0, minimumHeight - 1, screenWidth - 1, minimumHeight - 1);
            g.drawLine(screenWidth - 1, 0, screenWidth - 1, minimumHeight - 1);
            g.setColor(textColor);
            // Depressed text is drawn one pixel right of and one pixel below the raised position
            // at (2, ascent + 1); together with the dark frame, this gives the pushed-in look.
            g.drawString(label, 3, fontMetrics.getMaxAscent() + 2);
        } else {
            g.setColor(lightColor);
            g.drawLine(0, 0, screenWidth - 2, 0);
            g.drawLine(0, 0, 0, minimumHeight - 2);
            g.setColor(darkColor);
            g.drawLine(1, minimumHeight - 2, screenWidth - 2, minimumHeight - 2);
            g.drawLine(screenWidth - 2, 1, screenWidth - 2, minimumHeight - 2);
            // The raised bevel is an outer black edge on the bottom and right, a darker shade just
            // inside it, and a lighter shade on the top and left.
            g.setColor(Color.black);
            g.drawLine(0, minimumHeight - 1, screenWidth - 1, minimumHeight - 1);
            g.drawLine(screenWidth - 1, 0, screenWidth - 1, minimumHeight - 1);
            g.setColor(textColor);
            g.drawString(label, 2, fontMetrics.getMaxAscent() + 1);
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // No default is passed here, so the properties must hold backgroundColor and textColor
        // entries for this class.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(),  "backgroundColor")).getColor();
        lightColor = backgroundColor.brighter();
        darkColor = backgroundColor.darker();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), "textColor")).getColor();
    }

    private boolean buttonDepressed = false;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private String label;
    private int minimumWidth;
    private int minimumHeight;
    private Color backgroundColor;
    private Color lightColor;
    private Color darkColor;
    private Color textColor = Color.white;
    private final static Font font = new Font("Helvetica", Font.PLAIN, 12);
}
