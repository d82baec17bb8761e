/*
 * Draws a small bevelled state frame followed by a text label and keeps it in step with a shared
 * button model. A mouse press selects the model, and selection or state changes repaint the view.
 * While the mouse is over an enabled, truncated view, a ComponentBubble holding a full-size copy
 * is shown at its right edge, and it is hidden again on exit. Background, text and marker colors
 * are read from the properties model by class and re-read whenever its properties change.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.awt.ComponentBubble;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.UIManager;

public class BubbleStateButtonView extends ButtonView {

    /**
     * A StateButton draws a rectangle and a label.
     */
    public BubbleStateButtonView(ButtonModel buttonModel, String label, final PropertiesModel propertiesModel) {

        // Initialize instance data
        this.buttonModel = buttonModel;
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
        minimumWidth = fontMetrics.stringWidth(label.substring(0,1));
        // SHIFT reserves room on the left for the state frame, so the full width is the text width
        // plus 12 pixels; the label must be non-empty for substring.
        maximumWidth = fontMetrics.stringWidth(label) + SHIFT;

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
                        buttonModel.setSelected(BubbleStateButtonView.this);
                    }
                });


        // Repaint the button if the underlying state is changed
        buttonModel.addButtonListener(new ButtonAdapter() {
            public void buttonSelected(ButtonEvent e) {
                repaint();
            }

            public void buttonStateChanged(ButtonEvent event) {
                repaint();
            }
        });

        // Handle view of the bubble
        mouseListener = new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // Create the Bubble
                if (isEnabled()) {
                    enableBubble(true);
                }
            }

            public void mouseExited(MouseEvent e) {
                // Remove the bubble
                enableBubble(false);
            }
        };
        addMouseListener(mouseListener);

    }


    /**
     * Set the button label.
     */
    public void setLabel(String label) {
        // An unchanged label is ignored. A new one recomputes the sizes and disposes the bubble,
        // so the next mouse entry rebuilds it with the new text.
        if (!this.label.equals(label)) {
            this.label = label;

            // Set the minimum size
            FontMetrics fontMetrics = getFontMetrics(font);
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
            minimumWidth = fontMetrics.stringWidth(label.substring(0,1));
            maximumWidth = fontMetrics.stringWidth(label) + SHIFT;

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

    /*
     * Create the state bubble on request.
     */

    private void enableBubble(boolean isEnabled) {
        // isShowing guards getLocationOnScreen, which throws for a component not on screen.
        if (isEnabled && isShowing()) {
            // Create the Bubble based on the current Screen Location
            Point scrnLoc = getLocationOnScreen();
            Dimension size = getSize();
            // The check goes through the overridable getMaximumWidth, so a subclass can change
            // when the bubble appears.
            if (size.width < getMaximumWidth()) {
                BubbleStateButtonView button = null;
                // The copy is built once and reused. It shares this model, so its frame shows the
                // same state, and a press on it also selects the model.
                if (bubble == null) {
                    button = new BubbleStateButtonView(buttonModel, label, propertiesModel);
                    button.setBackground(getBackground());
                    bubble = new ComponentBubble(this, button);
                    bubble.pack();
                }
                bubble.setShift(size.width);
                bubble.pack();

                // pack sets the size, and only the position is set here, at the view's right edge
                // on screen.
                bubble.setLocation(scrnLoc.x + size.width, scrnLoc.y);
                bubble.setVisible(true);
            }

        } else {
            // The bubble is hidden, not disposed, so the next mouse entry can show it again.
            if (bubble != null && bubble.isVisible()) {
                // Turn off the bubble
                bubble.setVisible(false);
            }
        }
    }


    /**
     * Paint the state button
     */
    public void paint(Graphics g) {
        super.paint(g);

        // On draws the frame sunken with no marker, and off draws it raised with the marker
        // inside. screenHeight is 0 until the first resize event. Example with a height of 20: the
        // frame is drawn at (2,2) with size 6 by 16, and the off marker fills x 4 to 6, y 4 to 16.
        if (buttonModel.isStateOn()) {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2,
                    6, screenHeight - 4,
                    false,
                    g,
                    backgroundColor);
        } else {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2,
                    6, screenHeight - 4,
                    true,
                    g,
                    backgroundColor);
            g.setColor(markerColor);
            g.fillRect(4, 4, 2, screenHeight - 8);
        }

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        // Write the label
        g.setColor(textColor);

        int x;
        if (screenWidth < maximumWidth) {
            x = 0;
        } else {
            x = 0;
        }
        // The label starts SHIFT pixels in, to the right of the frame, which ends at x 8.
        g.drawString(label, x + SHIFT, fontMetrics.getMaxAscent());
    }

    /**
     * Return the minimum size
     */
    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }


    /**
     * Return the preferred size
     */
    public Dimension getPreferredSize() {
        // The preferred width is the full text plus SHIFT, so a view laid out at its preferred
        // size never needs the bubble.
        return new Dimension(maximumWidth, minimumHeight);
    }

    /**
     * Track the new size of the button. The height is used to size the state marker.
     */
    protected void updateScreenValues() {
        // Keep the size current
        Dimension size = getSize();
        screenWidth = size.width;
        screenHeight = size.height;
    }

    /**
     * The color lasts until the next properties change, when updateProperties reads it again.
     */
    public void setBackgroundColor(java.awt.Color background_color) {
        backgroundColor = background_color;
        setBackground(backgroundColor);
        repaint();
    }

    /**
     * There is no repaint here; the new color shows at the next paint.
     */
    public void setTextColor(final java.awt.Color text_color) {
        textColor = text_color;
    }

    /**
     * Update the UI.
     *
     * @param propertiesModel contains the properties.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // Set the background color
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        // These lookups give no fallback values, and each value must be a ColorModel or the cast
        // fails.
        setBackground(backgroundColor);

        // Set the text color
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), "textColor")).getColor();

        // Set the color of the State Marker
        markerColor = ((ColorModel) propertiesModel.getValue(getClass(), "markerColor")).getColor();

        // Set the font
        font = UIManager.getFont("TableHeader.font");
    }

    protected int getMaximumWidth() {
        return maximumWidth;
    }

    protected java.awt.Color getBackgroundColor() {
        return backgroundColor;
    }


    private boolean _stateActive = false;
    /**
     * Left margin for the state frame, added both to the full width and to the text position.
     */
    private final int SHIFT = 12;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private String label;
    private int minimumWidth;
    private int minimumHeight;
    private int maximumWidth;
    private java.awt.Color backgroundColor;
    private java.awt.Color markerColor;
    private java.awt.Color textColor = java.awt.Color.white;
    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    private final PropertiesModel propertiesModel;
    /**
     * Created on the first mouse entry over a truncated view and discarded by setLabel.
     */
    private ComponentBubble bubble;
    private MouseListener mouseListener;
}
