/*
 * Paints a fixed-size bevelled text button that looks pushed in while the mouse is held or while
 * the ButtonModel's state is on, and selects itself in the model on mouse release. Background
 * colour, text colour and font come from the PropertiesModel, keyed by runtime class and optional
 * name with defaults, and are re-read on every properties change. Size is derived from the label
 * and font in the constructor and again in setLabel. The bevel is drawn to that derived size
 * rather than to the component's current size, and updateScreenValues does nothing.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.font.FontModel;
import com.daltevex.font.SimpleFontModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SimpleButtonView extends ButtonView {

    public SimpleButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel) {
        this(buttonModel, null, label, propertiesModel);
    }

    public SimpleButtonView(final ButtonModel buttonModel, final String name, final String label, final PropertiesModel propertiesModel) {
        // Fields
        this.buttonModel = buttonModel;
        this.label = label;
        this.name = name;

        // This runs before measuring, so the sizes below use the font from the properties rather
        // than the field's initial Helvetica.
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });


        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
        // Six extra pixels of width and three of height hold the bevel and the text offsets; for
        // example, a 40-pixel label gives width 46, with the frame's right edge at x 45.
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
                buttonModel.setSelected(SimpleButtonView.this);
            }
        });
        buttonModel.addButtonListener(new ButtonListener() {
            public void buttonSelected(ButtonEvent e) {}

            public void buttonEnabledChanged(ButtonEvent event) {}

            // A state change made by a controller or another view triggers a repaint here, so a
            // switched-on state shows the pushed-in frame.
            public void buttonStateChanged(ButtonEvent e) {
                repaint();
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        // An equal label skips remeasuring; the current label must be non-null for this
        // comparison.
        if (!this.label.equals(label)) {
            this.label = label;
            FontMetrics fontMetrics = getFontMetrics(font);
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
            minimumWidth = fontMetrics.stringWidth(label) + 6;
            // invalidate marks the layout as stale so the new minimum size can be picked up, and
            // validate lays it out again before the repaint.
            invalidate();
            validate();
            repaint();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        // The button is drawn raised unless the mouse is down or the model's state is on, so a
        // switching button stays pushed in while it is on.
        if (!buttonDepressed && !buttonModel.isStateOn()) {
            g.setColor(lightColor);
            g.drawLine(0, 0, minimumWidth - 2, 0);
            g.drawLine(0, 0, 0, minimumHeight - 2);
            g.setColor(darkColor);
            g.drawLine(1, minimumHeight - 2, minimumWidth - 2, minimumHeight - 2);
            g.drawLine(minimumWidth - 2, 1, minimumWidth - 2, minimumHeight - 2);
            g.setColor(Color.black);
            g.drawLine(0, minimumHeight - 1, minimumWidth - 1, minimumHeight - 1);
            g.drawLine(minimumWidth - 1, 0, minimumWidth - 1, minimumHeight - 1);
            g.setColor(textColor);
            // Raised text sits at x 2 on the ascent baseline, while the pushed-in branch moves it
            // to x 3 and one pixel lower.
            g.drawString(label, 2, fontMetrics.getMaxAscent());
        } else {
            g.setColor(darkColor);
            g.drawLine(0, 0, minimumWidth - 2, 0);
            g.drawLine(0, 0, 0, minimumHeight - 2);
            g.drawLine(0, minimumHeight - 1, minimumWidth - 1, minimumHeight - 1);
            g.drawLine(minimumWidth - 1, 0, minimumWidth - 1, minimumHeight - 1);
            g.setColor(textColor);
            g.drawString(label, 3, fontMetrics.getMaxAscent() + 1);
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    protected void updateScreenValues() {
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // Each lookup supplies a default model, which is used when the properties hold no entry
        // for this class and name.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor", new RGBColorModel(165, 183, 207))).getColor();
        lightColor = backgroundColor.brighter();
        darkColor = backgroundColor.darker();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), name,  "textColor",  new RGBColorModel(0, 0, 0))).getColor();
        // A changed font is not remeasured here, so the sizes stay as derived at construction or
        // at the last setLabel.
        font = ((FontModel) propertiesModel.getValue(getClass(), name, "font", new SimpleFontModel("Helvetica,java.awt.Font.PLAIN,12"))).getFont();
    }

    private boolean buttonDepressed = false;
    private final ButtonModel buttonModel;
    private String label;
    private int minimumWidth;
    private int minimumHeight;
    private Color backgroundColor;
    private Color lightColor;
    private Color darkColor;
    private Color textColor = Color.white;
    private java.awt.Font font = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12);
    private final String name;
}
