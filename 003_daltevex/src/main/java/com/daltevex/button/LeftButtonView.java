/*
 * Draws a label left-aligned on a coloured background and selects itself in a ButtonModel on mouse
 * press. Colours are looked up in the PropertiesModel by runtime class and optional instance name,
 * and are re-read and repainted on every properties change. Size hints range from the width of the
 * first character as the minimum to the width of the whole label as preferred and maximum. All
 * share one height, measured once in the constructor from a fixed static font.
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

public class LeftButtonView extends ButtonView {

    public LeftButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel) {
        this(buttonModel, null, label, propertiesModel);
    }

    public LeftButtonView(final ButtonModel buttonModel, final String name, final String label, final PropertiesModel propertiesModel) {
        // Fields
        this.buttonModel = buttonModel;
        this.label = label;
        this.name = name;
        
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        // The label must be non-null and non-empty, and these bounds are not refreshed when
        // setLabel changes the text.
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
                buttonModel.setSelected(LeftButtonView.this);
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

    /**
     * The source argument is ignored; only the text changes, followed by a repaint.
     */
    public void setLabel(final Object source, final String label) {
        this.label = label;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);
        int x;
        // x is fixed at 0, so a component narrower than the label clips the end of the text, and a
        // wider one leaves empty space on the right.
        x = 0;
        g.drawString(label, x, fontMetrics.getMaxAscent());
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize() {
        // Preferred size equals maximum size, so a layout that honours the maximum keeps the
        // button at exactly its full label width.
        return new Dimension(maximumWidth, minimumHeight);
    }

    public Dimension getMaximumSize() {
        return new Dimension(maximumWidth, minimumHeight);
    }

    protected void updateScreenValues() {
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // No default is given, so the properties must hold these entries for this class and name;
        // a null name is passed through unchanged.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor")).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "textColor")).getColor();
    }

    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    private Color backgroundColor;
    private Color textColor = Color.white;
    private final static java.awt.Font font = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12);
    private String label;
    private final String name;
}
