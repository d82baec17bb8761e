/*
 * Draws a labelled on/off button: a thin 3D slot at the left edge, a marker bar inside it when the
 * model is off, and the label text to its right. Colours come from the properties model, keyed by
 * the runtime class. They are reloaded and repainted whenever those properties change. The drawing
 * sizes are refreshed only by the resize listener, so screenWidth and screenHeight stay zero until
 * the first resize event. Mouse presses are handed to the button model, and its selection and
 * state events trigger repaints.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A labelled button view showing whether its button model is on or off.
 */

public class StateButtonView extends ButtonView {
    public StateButtonView(final ButtonModel buttonModel, final String label, final PropertiesModel propertiesModel) {
        this.buttonModel = buttonModel;
        this.label = label;
        this.propertiesModel = propertiesModel;

        // Runs before any listener is registered, so the colour fields are set before the first
        // paint. Each colour key must hold a ColorModel, or the cast fails.
        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            @Override
            public void propertiesChanged(final PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        // Sizes are measured with the static font, not the component's current font. The label
        // must be non-empty, because substring(0, 1) throws on an empty string. Height leaves out
        // leading. The preferred width is the whole label plus SHIFT, and the minimum width is
        // only the first character.
        FontMetrics fontMetrics = getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
        maximumWidth = fontMetrics.stringWidth(label) + SHIFT;

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(final ComponentEvent e) {
                updateScreenValues();
                repaint();
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                buttonModel.setSelected(StateButtonView.this);
            }
        });

        buttonModel.addButtonListener(new ButtonAdapter() {
            @Override
            public void buttonSelected(final ButtonEvent event) {
                repaint();
            }

            @Override
            public void buttonStateChanged(final ButtonEvent event) {
                repaint();
            }
        });
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);

        // When the model is on, only the slot is drawn. When it is off, the slot is drawn with the
        // opposite flag and filled with a marker bar two pixels wide, inset two pixels from the
        // slot border.
        if (buttonModel.isStateOn()) {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2, 6, screenHeight - 4, false, g, backgroundColor);
        } else {
            g.setColor(backgroundColor);
            DrawingTools.drawThin3DRect(2, 2, 6, screenHeight - 4, true, g, backgroundColor);
            g.setColor(markerColor);
            g.fillRect(4, 4, 2, screenHeight - 8);
        }

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);

        int x;
        //noinspection IfMayBeConditional
        if (screenWidth < maximumWidth) {
            x = 0;
        } else {
            x = (screenWidth - maximumWidth) / 2;
        }

        // Using the maximum ascent as the baseline puts the tallest glyph at the top edge.
        g.drawString(label, x + SHIFT, fontMetrics.getMaxAscent());
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(maximumWidth, minimumHeight);
    }

    protected void updateScreenValues() {
        Dimension d = getSize();
        screenWidth = d.width;
        screenHeight = d.height;
    }

    /**
     * No repaint is requested, and the next properties change overwrites this colour.
     */
    public void setBackgroundColor(final Color background_color) {
        backgroundColor = background_color;
        setBackground(backgroundColor);
    }

    /**
     * Shows only on the next repaint, and is replaced by the stored textColor on the next
     * properties change.
     */
    public void setTextColor(final Color text_color) {
        this.textColor = text_color;
    }

    /**
     * Keys are looked up with getClass(), so a subclass reads its own entries, not this class's.
     */
    private void updateProperties(final PropertiesModel propertiesModel) {
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        setBackground(backgroundColor);
        textColor = ((ColorModel) propertiesModel.getValue(getClass(), "textColor")).getColor();
        markerColor = ((ColorModel) propertiesModel.getValue(getClass(), "markerColor")).getColor();
    }

    protected int getMaximumWidth() {
        return maximumWidth;
    }

    protected Color getBackgroundColor() {
        return backgroundColor;
    }

    // Visual parameters of the button
    private boolean _stateActive = false;

    /**
     * Also added into maximumWidth, so centring leaves room for the marker.
     */
    private final int SHIFT = 10; // Pixels from the marker to display a string

    private int screenWidth, screenHeight;

    private final ButtonModel buttonModel;
    private final String label;
    private int minimumWidth, minimumHeight, maximumWidth;

    private Color backgroundColor; // background, borders
    private Color markerColor;
    /**
     * The white initial value is replaced by updateProperties during construction.
     */
    private Color textColor = Color.white; // text

    // Font for the display
    private final static Font font = new Font("Helvetica", Font.PLAIN, 12);

    private final PropertiesModel propertiesModel;
}
