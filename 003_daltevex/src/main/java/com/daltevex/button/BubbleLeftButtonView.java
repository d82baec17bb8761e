/*
 * Shows a text label that may be narrower than its text. When enableBubble(true) is called and the
 * label is cut off, a floating ComponentBubble holding a full-width copy of the view is placed
 * just to its right on screen. Colors come from the properties model, looked up by class and name
 * with fallback values, and are reapplied whenever those properties change. A mouse press on the
 * view, or on the copy inside the bubble, selects the shared button model.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.awt.ComponentBubble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.UIManager;

public class BubbleLeftButtonView extends ButtonView {

    /**
     * A BubbleLeftButtonView draws a label.
     */
    public BubbleLeftButtonView(ButtonModel buttonModel, String label, PropertiesModel propertiesModel) {
        // Uses a null name for the property lookups.
        this(buttonModel, null, label, propertiesModel);
    }

    public BubbleLeftButtonView(ButtonModel buttonModel, String name, String label, final PropertiesModel propertiesModel) {

        // Initialize instance data
        this.buttonModel = buttonModel;
        this.name = name;
        this.label = label;
        this.propertiesModel = propertiesModel;

        // Update the properties
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        // Set the minimum size
        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        // The minimum width is just the first character, letting layouts shrink the view to one
        // letter; the label must be non-null and non-empty or substring throws.
        minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
        maximumWidth = fontMetrics.stringWidth(label) + 2;

        // Allow size changes
        addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        updateScreenValues();
                        repaint();
                    }
                });

        // Select the button on a mouse click
        addMouseListener(
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        // This view is the event source; the copy inside the bubble passes itself
                        // instead.
                        buttonModel.setSelected(BubbleLeftButtonView.this);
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
     * Recomputes nothing: unlike setLabel(String), it leaves the size fields and any existing
     * bubble reflecting the previous label.
     */
    public void setLabel(Object source, String label) {
        this.label = label;
        repaint();
    }


    /*
     * Create the state bubble on request.
     */

    public void enableBubble(boolean isEnabled) {
        // isShowing is checked first because getLocationOnScreen throws for a component that is
        // not on screen.
        if (isEnabled && isShowing()) {
            // Highlight the button
            setBackground(backgroundColor.brighter());

            // Create the Bubble based on the current Screen Location
            Point scrnLoc = getLocationOnScreen();
            Dimension size = getSize();
            // The bubble appears only when the label is truncated, that is, when the current width
            // is below the full text width.
            if (size.width < maximumWidth) {
                BubbleLeftButtonView button = null;
                // The copy is built once and reused until setLabel(String) disposes it. It shares
                // this model and properties model but is created without a name.
                if (bubble == null) {
                    button = new BubbleLeftButtonView(buttonModel, label, propertiesModel);
                    button.setBackground(getBackground());
                    bubble = new ComponentBubble(this, button);
                    bubble.pack();
                    bubble.setBackground(getBackground());
                }
                bubble.setShift(size.width);
                Insets insets = bubble.getInsets();
                bubble.pack();

                // The bubble covers only the hidden remainder. With maximumWidth 80 and a
                // 50-pixel-wide view, it starts 50 pixels right of the view's screen x and is 30
                // wide, with a height of minimumHeight plus the bubble's bottom inset.
                bubble.setBounds(scrnLoc.x + size.width, scrnLoc.y, maximumWidth - size.width, minimumHeight + insets.bottom);
                bubble.setVisible(true);
            }
            repaint();
        } else {
            // Turning off restores the unhighlighted color and only hides the bubble, keeping it
            // for reuse.
            setBackground(backgroundColor);
            if (bubble != null && bubble.isVisible()) {
                bubble.setVisible(false);
            }

            repaint();
        }
    }


    /**
     * Paint the button label
     */
    public void paint(Graphics g) {
        super.paint(g);

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        // Write the label
        g.setColor(textColor);

        int x;
        x = 1;
        // Putting the baseline at the maximum ascent places the tallest glyphs at the top edge;
        // text past the view's width is cut off, and that is the part the bubble shows.
        g.drawString(label, x, fontMetrics.getMaxAscent());

    }


    /**
     * Return the minimum size
     */
    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }


    /**
     * Set the button label.
     */
    public void setLabel(String label) {
        // An identical label is ignored. Otherwise the sizes are recomputed and the old bubble is
        // disposed, so the next enableBubble builds one with the new text.
        if (!this.label.equals(label)) {
            this.label = label;

            // Set the minimum size
            FontMetrics fontMetrics = getFontMetrics(font);
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
            minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
            maximumWidth = fontMetrics.stringWidth(label) + 2;

            if (bubble != null) {
                if (bubble.isVisible()) {
                    bubble.setVisible(false);
                }
                bubble.dispose();
                bubble = null;
            }

            invalidate();
            validate();
            repaint();
        }
    }


    /**
     * Track the new size of the button.
     */
    protected void updateScreenValues() {
        // Keep the size current
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    /**
     * Update the properties.
     *
     * @param propertiesModel contains the properties
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // Colors are looked up by class and name with RGB fallbacks, and the font comes from the
        // UI manager's table-header font. Sizes are not recomputed here, only in the constructor
        // and setLabel(String).
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor", new RGBColorModel(150, 180, 220))).getColor();
        setBackground(backgroundColor);

        textColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "textColor", new RGBColorModel(0, 0, 0))).getColor();
    
        font = UIManager.getFont("TableHeader.font");
    }

    /*
     * Instance data
     */
    private Color textColor = Color.white;
    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    private String label;
    private final String name;
    private final ButtonModel buttonModel;
    private int screenWidth;
    private int screenHeight;
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    /**
     * Created lazily by enableBubble and set back to null when setLabel(String) disposes it.
     */
    private ComponentBubble bubble;
    private Color backgroundColor;
    private final PropertiesModel propertiesModel;
    private MouseListener mouseListener;
    private Color oldBackgroundColor;
 }
