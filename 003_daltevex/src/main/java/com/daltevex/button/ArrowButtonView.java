package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Fixed-size button drawing a left or right arrow. It looks sunken while pressed and selects the
 * model when the mouse is released.
 */
public class ArrowButtonView extends ButtonView {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * A button drawing an arrow inside a 3D rectangle, which appears sunken
     * while the mouse is pressed on it.
     *
     * @param direction designate whether a left or right arrow should be drawn
     */
    public ArrowButtonView(int direction, final ButtonModel buttonModel, final PropertiesModel propertiesModel) {

        // Initialize instance data
        _direction = direction;
        // The model is kept only to report selection on release.
        this.buttonModel = buttonModel;
        updateProperties(propertiesModel);
        // A property change re-reads both colors and repaints.
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }

            });

        // Static sizes
        minimumHeight = 21;
        // The size is fixed, and painting uses these values rather than the current size, so the
        // button always draws at 21 by 21.
        minimumWidth = 21;

        // Allow size changes
        addComponentListener(
            new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    updateScreenValues();
                    repaint();
                }
            });

        addMouseListener(
            new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    buttonDepressed = true;
                    repaint();
                }

                public void mouseReleased(MouseEvent e) {
                    buttonDepressed = false;
                    repaint();
                    // The selection fires on every release.
                    buttonModel.setSelected(ArrowButtonView.this);
                }
            });
    }

    /**
     * Paint the arrow button, bevelled and raised, or sunken while pressed.
     */
    public void paint(Graphics g) {
        boolean raised;

        // Set the initial arrow offset position
        int offset_x;
        int offset_y;
        // While pressed, the border is sunken and the arrow shifts 1 pixel right and down.
        if (buttonDepressed) {
            raised = false;
            offset_x = 1;
            offset_y = 1;
        } else {
            raised = true;
            offset_x = 0;
            offset_y = 0;
        }

        // Draw the bevelled border
        DrawingTools.draw3DRect(0, 0,
                                minimumWidth, minimumHeight,
                                raised,
                                g,
                                backgroundColor);

        // Draw the arrow big enough to span the button
        g.setColor(arrowColor);
        Polygon polygon = new Polygon();
        switch (_direction) {
            // At 21 by 21, unpressed, the points are (16,3), (4,10) and (16,16).
            case LEFT:
                polygon.addPoint(minimumWidth - 5 + offset_x, 3 + offset_y);
                polygon.addPoint(4 + offset_x, minimumHeight / 2 + offset_y);
                polygon.addPoint(minimumWidth - 5 + offset_x, minimumHeight - 5 + offset_y);
                break;
            // At 21 by 21, unpressed, the points are (4,3), (16,10) and (4,16).
            case RIGHT:
                polygon.addPoint(4 + offset_x, 3 + offset_y);
                polygon.addPoint(minimumWidth - 5 + offset_x, minimumHeight / 2 + offset_y);
                polygon.addPoint(4 + offset_x, minimumHeight - 5 + offset_y);
                break;
            // Any other direction leaves the polygon empty, so only the border is drawn.
            default:
                break;
        }
        g.fillPolygon(polygon);
    }

    /**
     * The button is treated as square with a fixed minimum size.
     */
    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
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
     * Update the UI.
     *
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // Set the background color
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        // The component background is set too, so cleared areas match the bevel color.
        setBackground(backgroundColor);

        // Set the arrow color
        arrowColor = ((ColorModel) propertiesModel.getValue(getClass(), "arrowColor")).getColor();
    }


    // Instance data
    private boolean buttonDepressed = false;
    private int _direction;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private int minimumWidth;
    private int minimumHeight;

    private Color backgroundColor;
    /**
     * Replaced by updateProperties in the constructor.
     */
    private Color arrowColor = Color.white;

}
