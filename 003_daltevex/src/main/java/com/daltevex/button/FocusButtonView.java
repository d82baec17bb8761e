/*
 * Draws a centred label on a coloured background, selects itself in a ButtonModel on mouse press,
 * and outlines a circle at its left while a given parent component holds permanent focus. Focus is
 * tracked through a listener on the parent, not on this view. Temporary focus changes, such as a
 * window being deactivated, are ignored, so the marker does not flicker. Colours are read from the
 * PropertiesModel under this runtime class and are read again on every properties change.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class FocusButtonView extends ButtonView {

    public FocusButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel, Component parent) {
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
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        // The label must be non-null and non-empty, since its first character sets the minimum
        // width.
        minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
        maximumWidth = fontMetrics.stringWidth(label);

        // Listeners
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateScreenValues();
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                buttonModel.setSelected(FocusButtonView.this);
            }
        });

        parent.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (!e.isTemporary()) {
                    _hasFocus = true;
                    repaint();
                }
            }

            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    _hasFocus = false;
                    repaint();
                }
            }
        });
    }

    public void paint(Graphics g) {
        super.paint(g);

        // Only the parent's focus listener updates this flag, so it starts false until the parent
        // gains focus after construction.
        if (_hasFocus) {
            g.setColor(backgroundColor.darker());
            // The circle is inset three pixels inside a square as tall as the component and drawn
            // in a darker shade of the background; for example, height 20 gives a 14-pixel circle
            // spanning 3 to 17.
            g.drawOval(3, 3, screenHeight - 6, screenHeight - 6);
        }

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);
        int x;
        // x is half the spare width, so width 100 with a 40-pixel label gives 30, and a component
        // narrower than the label draws from 0.
        if (screenWidth < maximumWidth) {
            x = 0;
        } else {
            x = (screenWidth - maximumWidth) / 2;
        }
        g.drawString(label, x, fontMetrics.getMaxAscent());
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
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), "textColor")).getColor();
    }

    private boolean _hasFocus = false;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private final String label;
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    private Color backgroundColor;
    private Color textColor = Color.white;
    private final static Font font = new Font("Helvetica", Font.PLAIN, 12);
}
