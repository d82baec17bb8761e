/*
 * Draws a text label centred on a flat coloured background and reports clicks to a shared
 * ButtonModel. The constructor first reads colours and font from the PropertiesModel, then
 * measures size bounds with that font, then wires listeners. Property changes re-read colours and
 * font and repaint. Resizes refresh the cached width used for centring, and a mouse press selects
 * this view in the model. Sizes are measured once, in the constructor, and are not recomputed when
 * properties or the label change.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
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

import javax.swing.UIManager;

public class CenterButtonView extends ButtonView {

    public CenterButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel) {
        this(buttonModel, null, label, propertiesModel);
    }

    public CenterButtonView(final ButtonModel buttonModel, final String name, final String label, final PropertiesModel propertiesModel) {
        // Fields
        this.buttonModel = buttonModel;
        this.label = label;
        this.name = name;

        // This must run before the font metrics below, because it replaces the field's initial
        // Helvetica font with the look-and-feel table header font that the sizes are measured
        // with.
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        FontMetrics fontMetrics = getFontMetrics(font);
        // Height leaves out leading, so the label fits with no gap between lines; for example,
        // height 15 with leading 1 gives 14.
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        if (label != null) {
            // Minimum width is the first character alone and maximum width is the whole label; a
            // null label gives zero for both, and paint then draws nothing.
            minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
            maximumWidth = fontMetrics.stringWidth(label);
        } else {
            minimumWidth = 0;
            maximumWidth = 0;
        }

        // Listeners
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateScreenValues();
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                buttonModel.setSelected(CenterButtonView.this);
            }
        });
        buttonModel.addButtonListener(new ButtonListener() {
            public void buttonSelected(ButtonEvent e) {
            }

            public void buttonStateChanged(ButtonEvent e) {
            }

            public void buttonEnabledChanged(ButtonEvent e) {
            }
        });
    }

    public void setLabel(final Object source, final String label) {
        this.label = label;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);

        if (label != null) {
            g.setFont(font);
            FontMetrics fontMetrics = g.getFontMetrics();
            g.setColor(textColor);
            int x;
            // Centring uses the full label width: screenWidth 100 and maximumWidth 40 give x = 30.
            // When the component is narrower than the label, x stays 0, so the text starts at the
            // left edge and its end is clipped.
            if (screenWidth < maximumWidth) {
                x = 0;
            } else {
                x = (screenWidth - maximumWidth) / 2;
            }
            // Placing the baseline at the maximum ascent puts the top of the tallest glyph at y 0.
            g.drawString(label, x, fontMetrics.getMaxAscent());
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }
    
    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // Colours are keyed by the runtime class and the optional name, so each subclass or named
        // instance can be styled on its own. The given RGB values are used when no entry exists.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name,  "backgroundColor",  new RGBColorModel(119, 158, 209))).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "textColor",  new RGBColorModel(0, 0, 0))).getColor();
        font = UIManager.getFont("TableHeader.font");
    }

    public String toString() {
        return getClass().getName() + "[name=" + name + ",label=" + label + "]";
    }

    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    private Color backgroundColor;
    private Color textColor = Color.white;
    private java.awt.Font font = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12);
    private String label;
    private final String name;
}
